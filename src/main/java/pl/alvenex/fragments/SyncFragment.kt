/*
 * Edits the sync endpoint URL, login and password, and shows when the last sync happened.
 * loadSettings copies values from the shared app settings into the fields. saveSettings writes
 * them back and persists them. onHiddenChanged calls saveSettings when the fragment is hidden and
 * loadSettings when it is shown again. The sync button starts enabled only if a URL is already
 * stored; after that the text watcher on the URL field enables it. Both buttons use
 * SyncButtonListener and are told apart by an integer code. Button colours depend on the carbon
 * and night-mode flags.
 */
package pl.alvenex.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import javax.inject.Inject
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.databinding.FragmentSyncBinding
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.SyncManager
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Settings
import app.callbacks2.SyncButtonListener

@AndroidEntryPoint
class SyncFragment() : Hilt_SyncFragment(), TextWatcher {
    /**
     * Null before onCreateView and after onDestroyView, so every access uses the safe-call
     * operator.
     */
    private var binding: FragmentSyncBinding? = null
    /**
     * After loadSettings this points at NApp.app.appSettings itself, so saveSettings changes the
     * shared settings object before persisting it.
     */
    private var settings: Settings? = null

    @Inject
    lateinit var syncManager: SyncManager
    /**
     * Formats the stored millisecond timestamp in the default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")



    override fun afterTextChanged(s: Editable) {
        binding?.let {
            it.buttonSync.isEnabled = s.length > 6
        }

    }

    /**
     * Empty bodies that TextWatcher requires; only afterTextChanged is used.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    fun loadSettings() {
        settings = NApp.app.appSettings
        binding?.editTextSyncApi?.setText(settings?.syncApi)
        binding?.editTextSyncLogin?.setText(settings?.syncLogin)
        binding?.editTextSyncPassword?.setText(settings?.syncPassword)
        // A timestamp of 0 means no sync has happened yet, so "-" is shown. If settings were null
        // the comparison is false, and the else branch formats 0L.
        if(settings?.syncTimestamp==0L)
            binding?.textViewLastSync?.text = getString(R.string.last_sync, "-")
        else
            binding?.textViewLastSync?.text = getString(R.string.last_sync, dateFormat.format(settings?.syncTimestamp ?: 0L))
        // Only switches to white in night mode; otherwise the text keeps its layout colour.
        if(settings?.nightMode==true)
            binding?.textViewLastSync?.setTextColor(Color.WHITE)

    }

    fun saveSettings() {
        val urlString = binding?.editTextSyncApi?.text.toString()

        // An invalid URL is stored as an empty string, which leaves the sync button disabled the
        // next time the view is created.
        if(URLUtil.isValidUrl(urlString))
            settings?.syncApi = urlString
        else
            settings?.syncApi = ""
        settings?.syncLogin = binding?.editTextSyncLogin?.text.toString()
        settings?.syncPassword = binding?.editTextSyncPassword?.text.toString()
        // Persisting needs the fragment's context, which is null when the fragment is not
        // attached.
        settings?.save(context)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        context?.let {
            it.addViewEvent(AnalyticsViewEvents.SyncView)
        }
        // Inflates with the fragment's layoutInflater property rather than the inflater parameter.
        binding = FragmentSyncBinding.inflate(layoutInflater, container, false)


        // Must run before the next line, which reads settings.syncApi, and before the watcher is
        // added, so filling the fields here does not fire afterTextChanged.
        loadSettings()

        binding?.buttonSync?.isEnabled = !settings?.syncApi.isNullOrEmpty()
        // The same listener class handles both buttons; code 0 is for sync and code 1 for clear.
        binding?.buttonSync?.setOnClickListener(SyncButtonListener(this, 0))
        binding?.buttonSyncClear?.setOnClickListener(SyncButtonListener(this, 1))

        binding?.editTextSyncApi?.addTextChangedListener(this)


        binding?.apply {
            // The carbon theme colours the sync button blue and styles the clear button by night
            // mode; other themes use a red filled clear button.
            if (NApp.isCarbon) {
                binding?.buttonSync?.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.carbon_blue
                        )
                    )
                // Reads NApp.isNightMode here, while loadSettings reads settings.nightMode.
                if (NApp.isNightMode) {
                    binding?.buttonSyncClear?.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.backgroundInverse
                            )
                        )
                    binding?.buttonSyncClear?.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
                    binding?.buttonSyncClear?.iconTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
                } else {
                    binding?.buttonSyncClear?.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.background
                            )
                        )
                    binding?.buttonSyncClear?.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.red))
                    binding?.buttonSyncClear?.iconTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.red))
                }
            } else {
                binding?.buttonSync?.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.button_color2
                        )
                    )
                binding?.buttonSyncClear?.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.red
                        )
                    )
                binding?.buttonSyncClear?.iconTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only called when a FragmentTransaction hides or shows this fragment, so edits are saved when
     * it is hidden and fields are refreshed when it is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            saveSettings()
        } else {
            loadSettings()
        }
    }

    companion object {
        /**
         * Makes newInstance callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance(): SyncFragment =
            SyncFragment().apply {}
    }
}

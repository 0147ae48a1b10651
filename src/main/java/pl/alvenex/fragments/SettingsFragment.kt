/*
 * Mirrors the shared NApp.app.appSettings object into radio groups, a checkbox, a language spinner
 * and a reference-point text field, and writes the user's choices back. onViewCreated attaches the
 * listeners and fills the views through updateViewsFromSettings. onHiddenChanged reloads the views
 * when the fragment is shown and saves them when it is hidden. onDestroyView also saves unless
 * resetAppSettings has cleared saveOnDestroy. Radio choices are stored as child positions: groups
 * with a label at child 0 store the index minus one, while the speech and gallery groups are read
 * without that offset. Each save also asks MainActivity to reapply its modes and may request the
 * microphone permission.
 */
package pl.alvenex.fragments

import app.callbacks2.DefaultDeviceClickListener
import app.callbacks2.LanguageChangeLambda
import app.callbacks2.SettingsCheckedChangeListener
import app.ui.callbacks.ActionClickListener
import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Locale
import pl.alvenex.Config
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.SplashActivity
import pl.alvenex.common.Utils
import pl.alvenex.databinding.FragmentSettingsBinding
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Settings

class SettingsFragment : androidx.fragment.app.Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, after the final save has read the views.
     */
    var binding: FragmentSettingsBinding? = null
    /**
     * Cleared only by resetAppSettings, so the closing onDestroyView does not overwrite the
     * freshly saved defaults with what the views still show.
     */
    var saveOnDestroy: Boolean = true

    companion object {
        fun newInstance() = SettingsFragment()

        /**
         * Counts every child of the group, labels included. In a group with a label at 0 and
         * buttons at 1 and 2, checking the second button returns 2. A null group returns 0.
         */
        fun getCheckedIndex(group: RadioGroup?): Int {
            return if (null != group) {
                group.indexOfChild(group.findViewById(group.checkedRadioButtonId))
            } else 0
        }
    }

    /**
     * Only the fields assigned here are reset. nightMode, lang, znEnabled, speechCommands and
     * autoBluetoothOff keep their stored values.
     */
    fun resetAppSettings() {
        val appSettings = NApp.app.appSettings
        appSettings.activePlace = 0
        appSettings.saplModeInside = 0
        appSettings.saplMode = 0
        appSettings.saplOutside = 105.0f
        appSettings.saplInside = 60.0f
        appSettings.saplExtOutside = 0.0f
        appSettings.saplExtInside = 0.0f
        appSettings.measurementMode = 1
        appSettings.oneShotMode = false
        appSettings.referencePointValue = 0.0f
        appSettings.soundsOn = true
        appSettings.referencePointOn = false
        appSettings.widgetStatus = true
        appSettings.measurementUnit = 0
        appSettings.save(context)
        saveOnDestroy = false

        // restart the app so the defaults are applied everywhere
        val intent = Intent(activity, SplashActivity::class.java)
        // Clearing the task removes the running activities, so the restart from SplashActivity
        // begins from the saved defaults.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        requireActivity().startActivity(intent)
    }

    /**
     * Turns stored values into child positions. measurementMode 1 checks child 2, and a true flag
     * checks child 1 and false child 2. The speech group has no label, so true checks child 0. For
     * the gallery group, oneShotMode true checks child 1 and false child 0.
     */
    private fun updateViewsFromSettings() {
        val settings: Settings = NApp.app.appSettings

        (binding?.radioGroupMode?.getChildAt(settings.measurementMode + 1) as RadioButton).isChecked = true
        (binding?.radioGroupUnit?.getChildAt(settings.measurementUnit + 1) as RadioButton).isChecked = true
        (binding?.radioGroupNightMode?.getChildAt(if (settings.nightMode) 1 else 2 // 0 is label
                ) as RadioButton).isChecked = true
        (binding?.radioGroupSounds?.getChildAt(if (settings.soundsOn) 1 else 2) as RadioButton).isChecked = true
        (binding?.radioGroupZn?.getChildAt(if (settings.znEnabled) 1 else 2) as RadioButton).isChecked = true
        (binding?.radioReferencePoint?.getChildAt(if (settings.referencePointOn) 1 else 2) as RadioButton).isChecked = true
        (binding?.radioGroupSpeech?.getChildAt(if (settings.speechCommands) 0 else 1) as RadioButton).isChecked = true
        binding?.checkBoxBTAutoOff?.isChecked = settings.autoBluetoothOff
        (binding?.radioGroupGallery?.getChildAt(if (settings.oneShotMode) 1 else 0) as RadioButton).isChecked = true

        // Exactly one of the add and remove buttons is visible, depending on whether a default
        // device is stored.
        val hasDefault = settings.hasDefaultDevice()
        binding?.buttonAddDefault?.visibility = if (hasDefault) View.GONE else View.VISIBLE
        binding?.buttonRemoveDefault?.visibility = if (hasDefault) View.VISIBLE else View.GONE

        (binding?.editTextReferencePoint?.parent?.parent as TextInputLayout).setHint(
            getString(R.string.reference_point) + " [" + (if (settings.measurementUnit == 0) "μm]" else "mils]")
        )

        // The hint set above names μm for unit 0 and mils for any other unit. A stored value of 0
        // leaves the field empty, while 12.5 is shown as "12.5".
        val referencePointValue = settings.referencePointValue
        if (referencePointValue == 0f) {
            binding?.editTextReferencePoint?.setText(null)
        } else {
            binding?.editTextReferencePoint?.setText(String.format("%s", referencePointValue))
        }

        // The field can be edited only while the reference point is on. The listener on
        // radioReferencePoint keeps this in step after the user changes it.
        binding?.editTextReferencePoint?.isEnabled = settings.referencePointOn
    }

    /**
     * Walks nested layouts recursively and tints every RadioButton it finds: carbon_blue when
     * NApp.isCarbon, accent otherwise.
     */
    private fun tintRadioButtons(group: ViewGroup) {
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) tintRadioButtons(child)
            else if (child is RadioButton) {
                if (NApp.isCarbon) child.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
                else child.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves adding the root view to the fragment framework.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The save must run before the binding is cleared, because saveSettingsFromViews reads
        // every value from the views.
        if (saveOnDestroy) {
            saveSettingsFromViews()
        }
        binding = null
    }

    /**
     * Device types 3 and 4 hide the measurement-mode and reference-point groups. The hidden groups
     * are still read when saving, so their last checked state is stored.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (MainActivity.deviceType == 3 || MainActivity.deviceType == 4) {
            binding?.radioGroupMode?.visibility = View.GONE
            binding?.radioReferencePoint?.visibility = View.GONE
        }
        else {
            binding?.radioGroupMode?.visibility = View.VISIBLE
            binding?.radioReferencePoint?.visibility = View.VISIBLE
        }

        binding?.sectionSpeech?.visibility = if (NApp.isCarbon) View.VISIBLE else View.GONE

        // Hiding stores the current choices. Showing reloads them, so changes made elsewhere since
        // the last show appear.
        if (hidden) saveSettingsFromViews()
        else updateViewsFromSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings: Settings = NApp.app.appSettings

        // Logs one analytics view event each time the view is created.
        context?.addViewEvent(AnalyticsViewEvents.SettingsView)

        binding?.let {
            // The factory reset asks first.
            it.buttonReset.setOnClickListener(ActionClickListener(11, this))
            // A changed night mode is saved with the other choices and the app restarts in it. The
            // other choices are stored only when the fragment is hidden or its view is destroyed.
            it.radioGroupNightMode.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, settings, 2))

            // This runs after the night-mode listener is attached, so checking the night-mode
            // button here also fires it, which finds the stored mode unchanged. The unit and
            // reference-point listeners are attached later and do not fire here, so this method
            // sets their hint and enabled state itself.
            updateViewsFromSettings()

            // The two buttons share one listener class. The order of the constructor arguments
            // tells the add instance apart from the remove instance.
            it.buttonAddDefault.setOnClickListener(DefaultDeviceClickListener(this, settings, it))
            it.buttonRemoveDefault.setOnClickListener(DefaultDeviceClickListener(settings, this, it))

            // Lists each supported language in its own language, for example "de" becomes
            // "Deutsch". Spinner positions match the indices of Config.supportedLanguages, and
            // settings.lang stores that index.
            val langs = ArrayList<String>()
            for (i in 0 until Config.supportedLanguages.size) {
                val loc = Locale(Config.supportedLanguages[i])
                langs.add(loc.getDisplayLanguage(loc))
            }
            it.spinnerLang.setDataItems(langs)
            it.spinnerLang.selectItem(settings.lang)
            // Applies the picked language and restarts the app in it.
            it.spinnerLang.addCallback(LanguageChangeLambda(this, settings))

            // The first button after the label (checked index 1) means μm, matching unit 0 in
            // updateViewsFromSettings.
            it.radioGroupUnit.setOnCheckedChangeListener { group, _ ->
                (it.editTextReferencePoint.parent.parent as TextInputLayout).setHint(
                    getString(R.string.reference_point) + " [" + (if (getCheckedIndex(group) - 1 == 0) "μm]" else "mils]")
                )
            }
            // Checking the first button after the label enables the reference-point field. Any
            // other button disables it.
            it.radioReferencePoint.setOnCheckedChangeListener { group, _ ->
                it.editTextReferencePoint.isEnabled = getCheckedIndex(group) - 1 == 0
            }

            // Repeats the device-type check from onHiddenChanged, since that method is not
            // guaranteed to run before the first display.
            if (MainActivity.deviceType == 3 || MainActivity.deviceType == 4) {
                it.radioGroupMode.visibility = View.GONE
                it.radioReferencePoint.visibility = View.GONE
            }

            it.sectionSpeech.visibility = if (NApp.isCarbon) View.VISIBLE else View.GONE
        }

        // Tinting starts at the root, so radio buttons inside nested layouts are reached too.
        binding?.root?.let { tintRadioButtons(it) }
        binding?.let {
            if (NApp.isCarbon) {
            it.buttonAddDefault.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            } else {
                it.buttonAddDefault.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_color2))
            }
        }
    }

    fun saveSettingsFromViews() {
        val settings: Settings = NApp.app.appSettings
        // The label offset turns the checked index back into the stored value, for example child 2
        // becomes measurementMode 1.
        settings.measurementMode = getCheckedIndex(binding?.radioGroupMode) - 1
        settings.measurementUnit = getCheckedIndex(binding?.radioGroupUnit) - 1
        settings.nightMode = getCheckedIndex(binding?.radioGroupNightMode) - 1 == 0
        settings.soundsOn = getCheckedIndex(binding?.radioGroupSounds) - 1 == 0
        settings.znEnabled = getCheckedIndex(binding?.radioGroupZn) - 1 == 0
        settings.referencePointOn = getCheckedIndex(binding?.radioReferencePoint) - 1 == 0
        // Falls back to language index 0 when the binding is gone.
        settings.lang = binding?.spinnerLang?.selectedIndex ?: 0
        settings.autoBluetoothOff = binding?.checkBoxBTAutoOff?.isChecked == true
        // The gallery and speech groups have no label, so they are compared to child positions
        // directly. Gallery child 1 means one-shot, and speech child 0 means on.
        settings.oneShotMode = getCheckedIndex(binding?.radioGroupGallery) == 1
        settings.speechCommands = getCheckedIndex(binding?.radioGroupSpeech) == 0

        // Empty or unparsable text, such as "12,5", throws here and stores 0. This matches
        // updateViewsFromSettings, which shows 0 as an empty field.
        try {
            val text = binding?.editTextReferencePoint?.text?.toString()
            val value = if (text != null) java.lang.Float.parseFloat(text) else 0.0f
            settings.referencePointValue = value
        } catch (e: Exception) {
            settings.referencePointValue = 0.0f
        }

        // Saves first, then has the host reapply modes and reload settings, but only when the host
        // is a MainActivity.
        settings.save(requireActivity())
        (activity as? MainActivity)?.setModes()
        (activity as? MainActivity)?.loadSettings()

        // Asks for the microphone only on API 23 and above, when speech commands are on and the
        // permission is missing. The request uses code 3, and the method returns without asking
        // when the host is not a MainActivity.
        if (settings.speechCommands && !Utils.hasPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
        ) {
            ActivityCompat.requestPermissions(
                activity as? MainActivity ?: return,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                3
            )
        }
    }
}

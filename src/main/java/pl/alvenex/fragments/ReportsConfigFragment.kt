/*
 * Shows the stored points packs as a list and lets the user add, import, open, delete or share
 * them. onViewCreated builds the adapter with three callbacks that send row actions to delete,
 * open and share, and registers a document picker whose chosen Uri goes to PointsPackImporter.
 * loadData reads packs from the injected ReportManager inside lifecycleScope and passes them to
 * the adapter. It runs on every onResume and again after a delete. The view binding lives only
 * between onCreateView and onDestroyView.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.callbacks2.PackExtraWriter
import app.callbacks2.PointsPackImporter
import app.callbacks2.ReportsClickListener
import app.callbacks2.sharePack
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.NewPointsPackActivity
import pl.alvenex.adapters.PointsPackAdapter
import pl.alvenex.adapters.SimpleDividerItemDecoration
import pl.alvenex.databinding.FragmentReportsConfigBinding
import pl.alvenex.extensions.dpToPx
import pl.alvenex.extensions.showDialog
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.ReportManager
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.PointsPack

@AndroidEntryPoint
class ReportsConfigFragment : Hilt_ReportsConfigFragment() {
    companion object {
        fun newInstance() = ReportsConfigFragment()
    }

    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Assigned in onCreateView and cleared in onDestroyView so the fragment holds no reference to
     * a destroyed view. Every later access goes through safe calls.
     */
    var binding: FragmentReportsConfigBinding? = null
    /**
     * Assigned in onViewCreated. Only the import button's click launches it.
     */
    lateinit var launcher: ActivityResultLauncher<Array<String>>

    @Inject
    lateinit var reportManager: ReportManager
    /**
     * Stays null until onViewCreated, so a load that finishes before then is dropped by the safe
     * call in loadData.
     */
    var pointsPackAdapter: PointsPackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportsConfigBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes changes made in NewPointsPackActivity visible once this
        // fragment is back in front.
        loadData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.addViewEvent(AnalyticsViewEvents.ReportsPointPacksView)
        // registerForActivityResult must be called before the fragment reaches STARTED, and
        // onViewCreated runs before onStart.
        launcher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            if (uri != null) {
                // The importer reloads the list itself once the new pack is stored.
                PointsPackImporter(this, uri).run()
            }
        }
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.addItemDecoration(SimpleDividerItemDecoration(activity))

        // use a linear layout manager
        val mLayoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = mLayoutManager

        val handleOpen: (PointsPack) -> Unit = { open(it) }
        val handleDelete: (PointsPack) -> Unit = { delete(it) }
        val handleShare: (PointsPack) -> Unit = { share(it) }

        // The adapter takes delete, open, share in that order. All three lambdas have the same
        // type, so swapping them would still compile but would wire the wrong action.
        pointsPackAdapter = PointsPackAdapter(
            handleDelete,
            handleOpen,
            handleShare
        )

        binding?.recyclerView?.adapter = pointsPackAdapter
        binding?.buttonAdd?.setOnClickListener(ReportsClickListener(this, 0))
        binding?.buttonImport?.setOnClickListener { launcher.launch(arrayOf("*/*")) }


        // In the Carbon theme the add button is filled carbon_blue and the import button becomes
        // an outline: white in night mode, carbon_blue otherwise. Outside Carbon both buttons are
        // filled and the import stroke is removed.
        binding?.run {
            if (NApp.isCarbon) {
                binding?.buttonAdd?.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.carbon_blue)
                )
                if (NApp.app.appSettings.nightMode) {
                    binding?.buttonImport?.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    binding?.buttonImport?.strokeColor = ColorStateList.valueOf(Color.WHITE)
                    binding?.buttonImport?.strokeWidth = 2.dpToPx
                    binding?.buttonImport?.setTextColor(Color.WHITE)

                } else {
                    val borderColor = ContextCompat.getColor(requireContext(), R.color.carbon_blue)
                    binding?.buttonImport?.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    binding?.buttonImport?.strokeColor = ColorStateList.valueOf(borderColor)
                    binding?.buttonImport?.strokeWidth = 2.dpToPx
                    binding?.buttonImport?.setTextColor(borderColor)
                }
            } else {
                binding?.buttonAdd?.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.button_color2)
                )
                binding?.buttonImport?.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.button_color3)
                )
                binding?.buttonImport?.strokeWidth = 0
                binding?.buttonImport?.setTextColor(Color.WHITE)
            }
        }


    }

    /**
     * Returns the Job so a caller can wait for or cancel the reload. Because it runs in
     * lifecycleScope, it is cancelled when the fragment is destroyed.
     */
    fun loadData(): Job = lifecycleScope.launch {
        val packs = reportManager.getPointsPacks()
        pointsPackAdapter?.updateItems(packs)
    }

    // Asks for confirmation before removing the pack
    fun delete(pack: PointsPack) {
        // Nothing is removed until the user confirms. The negative button only closes the dialog.
        showDialog(
            message = getString(R.string.alert_remove),
            negativeButtonText = getString(R.string.no),
            positiveButtonText = getString(R.string.yes),
            onPositive = {
                lifecycleScope.launch {
                    // Deleting and then calling loadData in the same coroutine starts the reload
                    // only after deletePointsPack returns. loadData launches its own Job, which
                    // this coroutine does not wait for.
                    reportManager.deletePointsPack(pack)
                    loadData()
                }
            }
        )
    }

    /**
     * With a null pack the activity starts with no pack extras. Otherwise PackExtraWriter copies
     * the pack into the intent before launch.
     */
    fun open(pack: PointsPack?) {
        activity?.let { activity ->
            val intent = Intent(activity, NewPointsPackActivity::class.java)
            if (pack != null) {
                PackExtraWriter(pack)(intent)
            }
            activity.startActivity(intent, null)
            // Called right after startActivity so the slide animations replace the default
            // transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_from_center_to_left)
        }
    }

    /**
     * sharePack runs inside a lifecycleScope coroutine, so the share work is cancelled if the
     * fragment is destroyed first.
     */
    fun share(pack: PointsPack): Job = lifecycleScope.launch {
        sharePack(this@ReportsConfigFragment, pack)
    }
}

/*
 * Lets the user choose and edit points on a car diagram, working on a Project decoded from the
 * JSON data of a PointsPack. onViewCreated restores the pack, decodes the project, and fills both
 * the element spinner and the CarView from it. It then selects the first point of the first
 * element. The side, element and point fields hold the current selection: the CarView edit
 * callback and the spinner callback both rewrite them, and each callback moves the other view to
 * match. The six action buttons share ReportPointsClickListener, each built with this fragment and
 * its own integer code.
 */
package pl.alvenex.fragments

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.databinding.FragmentReportPointsConfigBinding
import pl.alvenex.extensions.dpToPx
import pl.alvenex.extensions.setDelayedOnClickListener
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.Element
import pl.alvenex.model.Point
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project
import pl.alvenex.model.Side
import pl.alvenex.model.SideElement
import pl.alvenex.view.CarView
import app.callbacks2.ReportPointsClickListener

@AndroidEntryPoint
class ReportPointsConfigFragment : Hilt_ReportPointsConfigFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later access uses ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentReportPointsConfigBinding? = null
    /**
     * Set by newInstance, and read back from the arguments when the system recreates the fragment.
     * When it or its data is null, no project is decoded, nothing is selected, and saving writes
     * the JSON literal null.
     */
    var pointsPack: PointsPack? = null
    /**
     * Decoded again from pointsPack.data in each onViewCreated, so it replaces whatever project
     * object an earlier view worked on.
     */
    var project: Project? = null
    
    /**
     * Current selection; a null side leaves element and point null, and a null element leaves
     * point null.
     */
    var side: Side? = null
    var element: Element? = null
    var point: Point? = null

    /**
     * Hilt fills this when the fragment attaches, so it must not be read before then.
     */
    @Inject
    lateinit var reportManager: ReportManager
    /**
     * With ignoreUnknownKeys, stored keys that the model classes lack are skipped instead of
     * failing the decode.
     */
    val json = Json { ignoreUnknownKeys = true }
    
    /**
     * Filled from the project in onViewCreated; without a project both stay empty.
     */
    var allPoints: List<pl.alvenex.model.ElementPoint> = emptyList()
    var allElements: List<SideElement> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportPointsConfigBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null
    }

    /**
     * Stops CarView work while the fragment is not resumed; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        binding?.carView?.stop()
    }

    override fun onResume() {
        super.onResume()
        binding?.carView?.start()
    }

    /**
     * Called only when the hosting activity handles configuration changes itself; otherwise the
     * fragment is recreated and onViewCreated applies the layout for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateCarViewLayout(newConfig.orientation)
        binding?.carView?.invalidate()
    }

    private fun updateCarViewLayout(orientation: Int) {
        binding?.let { binding ->
            // In portrait the car view keeps a fixed aspect ratio with small margins
            val ratio = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    (binding.carView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 8.dpToPx
                    (binding.carView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 8.dpToPx
                    "612:1024"
                }
                else -> {
                    (binding.carView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
                    (binding.carView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
                    // A null ratio removes the aspect constraint, so outside portrait the view
                    // takes the size its constraints give it.
                    null
                }
            }

            (binding.carView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

            // The params object was changed in place rather than reassigned, so the parent is
            // asked to redraw afterwards.
            val view = binding.carView.parent
            (view as? ConstraintLayout)?.postInvalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateCarViewLayout(resources.configuration.orientation)

        // After newInstance the field is already set, so the argument is decoded only when the
        // fragment was recreated and the field came back null.
        if (pointsPack == null) pointsPack = arguments?.getString("pointsPack")?.let { json.decodeFromString<PointsPack>(it) }
        project = pointsPack?.data?.let { json.decodeFromString<Project>(it) }
        
    // Without a project this block is skipped, leaving the lists empty and the selection null.
    project?.let { p ->
            allPoints = p.getAllPoints()
            allElements = p.getAllElements(true)
            binding?.carView?.setProject(p)
            // Starts on the side of the first entry of getAllElements() called without true, then
            // that side's first element and its first point; an element with no points gives a
            // null point.
            side = p.getAllElements().firstOrNull()?.side
            element = side?.elements?.firstOrNull()
            point = element?.points?.firstOrNull()
            binding?.spinnerElements?.setDataItems(p.getAllElements(true))
        }

        // Runs even without a project, passing the null selection.
        binding?.carView?.selectPoint(side, element, point)
        binding?.carView?.setEditMode(true) {
            // The handler runs in the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                when (it) {
                    is CarView.DataEvent.ElementChanged -> {
                        side = it.side
                        element = it.element
                        binding?.spinnerElements?.isChecked = false
                    }
                    is CarView.DataEvent.PointChanged -> {
                        // A point change keeps the current side and element.
                        point = it.point
                        binding?.spinnerElements?.isChecked = false
                    }
                }
            }
        }
        if (NApp.app.appSettings.nightMode) {
            binding?.carView?.setNightMode()
        }

        binding?.spinnerElements?.addCallback { _, it ->
            when (it) {
                is RepairEvent.SetRepairEvent -> {
                    binding?.carView?.selectPoint(it.side, it.element, it.point)
                    binding?.carView?.setHotspots(it.point?.let { point -> listOf(point) } ?: emptyList(),true)
                }
                is RepairEvent.ClearRepairEvent -> {
                    binding?.carView?.clearSelectedPoints()
                }
                // The spinner holds the SideElements of getAllElements(true): the pick is selected
                // as Prev/Next select one.
                is SideElement -> {
                    side = it.side
                    element = it.element
                    point = element?.points?.firstOrNull()
                    binding?.carView?.selectPoint(side, element, point)
                    // Shown only when the picked side is the project's left or right side.
                    binding?.buttonMirror?.visibility = if (side == project?.sides?.right || side == project?.sides?.left) View.VISIBLE else View.GONE
                }
            }
        }

        // Codes per button: 0 delete, 1 add, 2 prev, 3 next, 4 mirror, 5 save.
        binding?.buttonDelete?.setOnClickListener(ReportPointsClickListener(this, 0))

        binding?.buttonAdd?.setOnClickListener(ReportPointsClickListener(this, 1))
        binding?.buttonPrev?.setOnClickListener(ReportPointsClickListener(this, 2))
        binding?.buttonNext?.setOnClickListener(ReportPointsClickListener(this, 3))

        // Hidden at start whatever the first selection is; only a spinner pick can show it.
        binding?.buttonMirror?.apply {
            visibility = View.GONE
        }

        // Mirror and save use setDelayedOnClickListener, while delete, add, prev and next use
        // plain click listeners.
        binding?.buttonMirror?.setDelayedOnClickListener(onClickListener = ReportPointsClickListener(this, 4))

        binding?.buttonSave?.setDelayedOnClickListener(onClickListener = ReportPointsClickListener(this, 5))


        // The carbon tint covers add, next, prev, mirror and save; delete keeps its layout tint.
        if (NApp.isCarbon) {
            binding?.buttonAdd?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            binding?.buttonNext?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            binding?.buttonPrev?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            binding?.buttonMirror?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            binding?.buttonSave?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
        }
    }

    private fun saveReport() {
        pointsPack?.data = json.encodeToString(project)
        setFragmentResult("updateReport", bundleOf())
        activity?.onBackPressed()
    }

    companion object {

        /**
         * Keeps the pack in the field for immediate use and stores pack.allData under
         * "pointsPack", which onViewCreated decodes as a PointsPack after recreation.
         */
        fun newInstance(pointsPack: PointsPack) = ReportPointsConfigFragment().apply {
            this.pointsPack = pointsPack
            arguments = bundleOf("pointsPack" to pointsPack.allData)
        }
    }
}

package pl.alvenex.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.databinding.FragmentReportMeasurementBinding
import pl.alvenex.manager.Action
import pl.alvenex.manager.CarViewLiveData
import pl.alvenex.manager.Event
import pl.alvenex.manager.EventLiveData
import pl.alvenex.model.Element
import pl.alvenex.model.ElementPoint
import pl.alvenex.model.Point
import pl.alvenex.model.Project
import pl.alvenex.model.ReportViewModel
import pl.alvenex.model.Side
import pl.alvenex.model.SideElement
import app.callbacks2.ReportMeasurementClickListener

/**
 * Measures the points of a report's car body (outside) or interior (inside) one after another.
 * Readings come from the "measurement" broadcasts of the measurement screen; a reading flagged
 * "saved" (the gauge's save) or the Save button stores the last reading in the selected point and
 * moves on. The project is written back to the report on every save.
 */
class ReportMeasurementFragment : Fragment() {

    companion object {
        enum class MeasurementType { OUTSIDE, INSIDE }

        /**
         * The last captured picture of the car view, shown over the camera preview.
         */
        var bitmap: Bitmap? = null

        private var active = false

        /**
         * True while a report measurement screen is shown.
         */
        fun isActive() = active

        fun newInstance(project: Project, type: MeasurementType = MeasurementType.OUTSIDE) =
            ReportMeasurementFragment().apply {
                this.project = project
                this.type = type
            }
    }

    var binding: FragmentReportMeasurementBinding? = null
    val handler = Handler(Looper.getMainLooper())
    var project: Project? = null
    var type = MeasurementType.OUTSIDE
    var elementPoints: List<ElementPoint> = emptyList()
    var selectedSide: Side? = null
    var selectedElement: Element? = null
    var selectedPoint: Point? = null
    private val reportViewModel: ReportViewModel by activityViewModels()
    private val json = Json { ignoreUnknownKeys = true }

    // The last reading received and not yet stored: value in µm (-1 for infinity), colour,
    // interpretation and material type.
    private var lastValue: Float? = null
    private var lastColor = 0
    private var lastInterpretation = 0
    private var lastType = 0

    private val measurementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding?.textViewValue?.text = "${intent.getStringExtra("value")}${intent.getStringExtra("unit")}"
            binding?.textViewType?.text = intent.getStringExtra("typeName")
            val valueUm = intent.getStringExtra("valueUm")
            lastValue = if (valueUm == "∞") -1f else valueUm?.toFloatOrNull()
            lastColor = intent.getIntExtra("color", 0)
            lastInterpretation = intent.getIntExtra("interpretation", 0)
            lastType = intent.getIntExtra("type", 0)
            if (intent.getBooleanExtra("saved", false)) save()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("project")?.let { project = json.decodeFromString<Project>(it) }
        savedInstanceState?.getString("type")?.let { type = MeasurementType.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        project?.let { outState.putString("project", json.encodeToString(it)) }
        outState.putString("type", type.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportMeasurementBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        active = true
        val project = project ?: return
        elementPoints = project.getAllPoints()
        binding?.carView?.setProject(project)
        if (NApp.app.appSettings.nightMode) binding?.carView?.setNightMode()
        binding?.spinnerElements?.setDataItems(project.getAllElements(true))
        binding?.spinnerElements?.addCallback { _, item ->
            val sideElement = item as SideElement
            select(elementPoints.firstOrNull { it.element == sideElement.element })
        }

        // The point selected when the report was last saved is selected again.
        val report = reportViewModel.reportWithPhotos.value?.report
        val lastPoint = if (type == MeasurementType.INSIDE) report?.lastSelectedInsidePoint else report?.lastSelectedPoint
        select(elementPoints.firstOrNull { it.point == lastPoint } ?: elementPoints.firstOrNull())

        binding?.buttonMeasurementSave?.setOnClickListener(ReportMeasurementClickListener(this, 0))
        binding?.buttonClearMeasurement?.setOnClickListener(ReportMeasurementClickListener(this, 1))
        binding?.buttonPrevPoint?.setOnClickListener(ReportMeasurementClickListener(this, 2))
        binding?.buttonNextPoint?.setOnClickListener { nextMeasurement() }

        EventLiveData.get().observe(viewLifecycleOwner) { ReportEventHandler(this).invoke(it) }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(measurementReceiver, IntentFilter("measurement"))
    }

    override fun onResume() {
        super.onResume()
        binding?.carView?.start()
    }

    override fun onPause() {
        super.onPause()
        binding?.carView?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(measurementReceiver)
        handler.removeCallbacksAndMessages(null)
        // A reading not saved by the user is dropped; cleared points are written back.
        lastValue = null
        saveMeasurement()
        active = false
        binding = null
    }

    private fun select(elementPoint: ElementPoint?) {
        selectedSide = elementPoint?.side
        selectedElement = elementPoint?.element
        selectedPoint = elementPoint?.point
        val binding = binding ?: return
        binding.spinnerElements.items.find { (it as SideElement).element == selectedElement }
            ?.let { binding.spinnerElements.selectItem(it) }
        binding.carView.selectPoint(selectedSide, selectedElement, selectedPoint)
    }

    /**
     * The Save action: stores the last reading and moves to the next point, as the Save button.
     */
    fun save() {
        if (binding?.buttonMeasurementSave?.isEnabled == true) binding?.buttonMeasurementSave?.performClick()
    }

    /**
     * Stores the last reading, if any, in the selected point and writes the project to the report.
     */
    fun saveMeasurement() {
        val point = selectedPoint
        val value = lastValue
        if (point != null && value != null) {
            point.value = value
            point.color = lastColor
            point.interpretation = lastInterpretation
            point.type = lastType
            point.timestamp = (System.currentTimeMillis() / 1000).toInt()
        }
        lastValue = null
        val reportWithPhotos = reportViewModel.reportWithPhotos.value
        reportWithPhotos?.report?.let { report ->
            if (type == MeasurementType.INSIDE) {
                report.projectInside = json.encodeToString(project)
                report.lastSelectedInsidePoint = selectedPoint
            } else {
                report.project = json.encodeToString(project)
                report.lastSelectedPoint = selectedPoint
            }
        }
        reportViewModel.reportWithPhotos.value = reportWithPhotos
        // A camera shown over this screen gets the new picture of the car view.
        if (binding != null) {
            ReportEventHandler(this).invoke(Event(emptyList(), Action.GET_CAR_VIEW_BITMAP))
            CarViewLiveData.get().value = 0
        }
    }

    /**
     * Selects the point after the selected one, wrapping to the first.
     */
    fun nextMeasurement() {
        resetMeasurement()
        if (elementPoints.isEmpty()) return
        val index = elementPoints.indexOfFirst { it.point == selectedPoint }
        select(elementPoints[(index + 1) % elementPoints.size])
    }

    /**
     * Drops the last reading and clears the shown value, ready for the next point.
     */
    fun resetMeasurement() {
        lastValue = null
        binding?.textViewValue?.text = "-"
        binding?.textViewType?.text = ""
        binding?.buttonMeasurementSave?.isEnabled = true
    }
}

/*
 * Hosts the screen for creating or editing a report. onCreate either adopts a ReportWithPhotos
 * passed in the intent or, for a new report, fills the view model's report with defaults from app
 * settings. It then wires spinners, module buttons and check boxes to handler objects that receive
 * this activity. The report being edited lives in viewModel.reportWithPhotos, while project and
 * projectInside hold the decoded outside and inside car body projects, whose measured values lock
 * the spinners. NexPTGService is bound in onCreate, this activity is registered as its callback
 * once connected, and both are undone in onDestroy. Sub screens are fragments pushed onto the back
 * stack by showFragment, and finish only proceeds once allowFinish is true, otherwise it asks for
 * confirmation.
 */
package pl.alvenex.activities

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip
import com.google.android.material.button.MaterialButton
import com.alvenex.nexptgmodule.NexPTGDataFrame
import com.alvenex.nexptgmodule.NexPTGService
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.common.Utils
import pl.alvenex.databinding.ActivityReportNewBinding
import pl.alvenex.dialogs.ProgressHorizontalDialog
import pl.alvenex.dialogs.SaplDialog
import pl.alvenex.extensions.closeKeyboard
import pl.alvenex.extensions.getTextInputLayout
import pl.alvenex.extensions.readString
import pl.alvenex.extensions.showDialog
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.ReportManager
import pl.alvenex.manager.SimpleSettings
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.ModelType
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project
import pl.alvenex.model.Report
import pl.alvenex.model.ReportViewModel
import pl.alvenex.model.ReportWithPhotos
import pl.alvenex.model.Sapl
import app.callbacks.ModuleToggleLongClickListener
import app.callbacks.ModelTypeSpinnerLambda
import app.callbacks.NewReportActionLambda
import app.callbacks.NewReportCallbacks
import app.callbacks.MeasurementClickListener
import app.callbacks.ReportBackStackListener
import app.callbacks.ReportCheckChangeListener
import app.callbacks.loadPointsPackInside as loadPointsPackInsideTask
import app.callbacks.ReportTabClickListener
import app.callbacks.SaveReportClickListener
import app.callbacks.LoadPointsPackSpinnerTask
import app.callbacks.loadPrimaryReportSpinner
import app.callbacks.SaplModeLambda
import app.callbacks.saveReport
import carbody.CarBodyJsonCallback
import download.DownloadDialogCallback
import app.ui.callbacks.BoundClickListener
import progress.DownloadProgressCallback

/**
 * Hilt injects reportManager and prefManager during super.onCreate through the generated
 * Hilt_NewReportActivity base, so they are usable anywhere after that call in onCreate.
 */
@AndroidEntryPoint
class NewReportActivity : Hilt_NewReportActivity(), NexPTGService.NexPTGServiceCallback {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityReportNewBinding

    /**
     * Null until onServiceConnected runs, so every use goes through a safe call; it keeps its last
     * value after onServiceDisconnected, which does nothing.
     */
    var service: NexPTGService? = null

    /**
     * The report passed in through the intent extra "reportWithPhotos"; null means a new report,
     * and that null check decides both which defaults onCreate writes and where the module button
     * alphas come from.
     */
    var reportWithPhotos: ReportWithPhotos? = null
    /**
     * Directory name used by loadProject for both the downloaded and the bundled project file;
     * onCreate sets it from the first default bodywork when that bodywork has a projectId.
     */
    var projectId = ""
    /**
     * Shared decoder for project JSON; ignoreUnknownKeys lets a project file with extra fields
     * still decode instead of throwing.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * Activity-scoped view model holding the report being edited; it outlives configuration
     * changes, and every field edit on this screen goes through its reportWithPhotos value.
     */
    val viewModel: ReportViewModel by viewModels()

    /**
     * Gate for finish(): while false, finish and the toolbar home button open the close
     * confirmation instead of leaving the screen.
     */
    var allowFinish = false

    var pointsPack: PointsPack? = null
    var pointsPackInside: PointsPack? = null

    /**
     * Module help tooltip created in onCreate; showFragment closes it so it does not stay over a
     * sub screen.
     */
    var tooltip: Tooltip? = null

    /**
     * Decoded outside project, taken from the intent report in edit mode or from loadProject for a
     * new report; its hasValues result decides whether the type and outside points pack spinners
     * stay enabled.
     */
    var project: Project? = null
    /**
     * Decoded inside project; for a new report it always comes from the bundled asset read by
     * loadProjectInside.
     */
    var projectInside: Project? = null

    // Alpha of a module button whose module is switched off
    val dimmedAlpha = 0.3f

    /**
     * Binding is asynchronous: bindService in onCreate returns at once and this object gets the
     * binder later, so service is still null for the rest of onCreate. The cast to LocalBinder
     * holds only for a service running in this process.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            service = (binder as NexPTGService.LocalBinder).getService()
            service?.initialize("")
            // Registration lets the service call onErrorDeviceNotConnected and the reference point
            // methods below; onDestroy removes it again.
            service?.addNexPTGServiceCallback(this@NewReportActivity)
        }

        // Left empty, so after an unexpected disconnect service keeps pointing at the old
        // instance.
        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    /**
     * Reads the value stored under "calibrationDate" followed by the index in the "Settings"
     * preferences, for example index 1 reads calibrationDate1; 0L comes back when nothing was
     * stored. Mode 0 is MODE_PRIVATE.
     */
    fun getCalibrationTimestamp(index: Int): Long {
        return getSharedPreferences("Settings", 0).getLong("calibrationDate$index", 0L)
    }

    /**
     * Read, add one and write back of "saplReportCount"; onCreate shows the too-many-times alert
     * for a new report once this count is at least 1.
     */
    fun increaseSaplReportCount() {
        SimpleSettings.setIntValue(
            this,
            "saplReportCount",
            SimpleSettings.getIntValue(this, "saplReportCount") + 1,
        )
    }

    /**
     * Runs the spinner loading task in lifecycleScope, so it is cancelled when the activity is
     * destroyed; the returned Job lets a caller join or cancel the load.
     */
    fun loadPointsPack(): Job {
        return lifecycleScope.launch { LoadPointsPackSpinnerTask(this@NewReportActivity)() }
    }

    fun loadPointsPackInside(): Job {
        // The import alias matters: an unqualified loadPointsPackInside() here would resolve to
        // this member method and call itself instead of the top-level task.
        return lifecycleScope.launch { loadPointsPackInsideTask() }
    }

    /**
     * Outside project first, then the inside one.
     */
    fun loadProjects() {
        loadProject()
        loadProjectInside()
    }

    fun reloadModelTypeSpinner() {
        // Rebuilds the type spinner from the sorted default bodyworks plus the external ones for
        // the current carbon flag; unlike onCreate, it does not reselect the loaded project
        // afterwards.
        binding.spinnerType.setDataItems(
            modelTypes + NApp.app.carBodyManager.getExternalBodyworks(NApp.isCarbon),
            false,
        )
    }

    fun saveReport(report: Report?): Job {
        // The two-argument call resolves to the top-level saveReport, not to this one-argument
        // method; a null report is handed on as is.
        return lifecycleScope.launch { saveReport(this@NewReportActivity, report) }
    }

    fun showDialogNewCarBody() {
        // Asks whether to fetch new carbon bodyworks, with the manager's size filled into the
        // message; both answers are handled by NewReportActionLambda instances built with this
        // activity.
        showDialog(
            title = getString(R.string.information),
            message = getString(
                R.string.alert_new_carbon_bodyworks_available,
                NApp.app.carBodyManager.size,
            ),
            negativeButtonText = getString(R.string.no),
            positiveButtonText = getString(R.string.yes),
            onPositive = NewReportActionLambda(this, 2),
            onNegative = NewReportActionLambda(this, 3),
        )
    }

    fun showDownloadProgress() {
        val dialog = ProgressHorizontalDialog.newInstance(
            getString(R.string.minimize),
            NewReportActionLambda(this, 7),
        )
        // Not cancelable, so back presses and outside taps cannot dismiss the dialog while the
        // download runs.
        dialog.isCancelable = false
        // The tag "ProgressDialog" is what the fragment manager will find this dialog under.
        dialog.show(supportFragmentManager, "ProgressDialog")
        val carBodyManager = NApp.app.carBodyManager
        carBodyManager.download()
        // The three listeners are attached after download() has been called; progress, completion
        // and the dialog's own handling each get their own callback object.
        carBodyManager.setDownloadListener(
            DownloadProgressCallback(3, dialog),
            NewReportActionLambda(this, 6),
            DownloadDialogCallback(7, dialog, this),
        )
    }

    fun startSettingsReferencePoint(index: Int) {
        // Index 0 picks the first reference message and any other index the second; only the
        // positive button carries an action.
        showDialog(
            message = getString(if (index == 0) R.string.alert_reference1 else R.string.alert_reference2),
            negativeButtonText = getString(R.string.cancel),
            positiveButtonText = getString(R.string.set),
            onPositive = NewReportActionLambda(this, 8),
        )
    }

    fun loadProject() {
        // Prefers a downloaded file at mainDir/projectId/project.json and falls back to the
        // bundled asset models/projectId/project.json. Any failure, such as a missing asset or
        // malformed JSON, leaves project null instead of throwing.
        project = try {
            val file = File(NApp.app.carBodyManager.mainDir, "$projectId/project.json")
            if (file.exists()) {
                json.decodeFromString(Project.serializer(), file.readText())
            } else {
                json.decodeFromString(
                    Project.serializer(),
                    assets.readString("models/$projectId/project.json"),
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    fun loadProjectInside() {
        // Always reads the bundled inside project, with no downloaded override; errors from
        // reading or decoding propagate to the caller.
        val  string = assets.readString("models/inside/project.json")
        projectInside = json.decodeFromString(Project.serializer(), string)
    }

    /**
     * The alpha is 1 only when the module flag is true. A null report or a false flag gives
     * dimmedAlpha. Indexes outside 0..5 only install the long-click listener.
     */
    fun setModuleButtonAlpha(button: MaterialButton, index: Int) {
        // The listener is set on each call and replaces any earlier one, since a view holds a
        // single long-click listener.
        button.setOnLongClickListener(ModuleToggleLongClickListener(this, index))
        when (index) {
            0 -> {
                // Reads the live view model value rather than the reportWithPhotos field, so edits
                // published to the view model show on the next call; == true turns a null chain
                // into false.
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleInfo == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }

            1 -> {
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.modulePhotos == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }

            2 -> {
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleOutside == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }

            3 -> {
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleInside == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }

            4 -> {
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleTires == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }

            5 -> {
                val moduleChecked = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleComment == true
                button.alpha = if (moduleChecked) 1f else dimmedAlpha
            }
        }
    }

    override fun finish() {
        // Any caller of finish, such as the toolbar home handler, is held here until allowFinish
        // is true.
        if (allowFinish) {
            super.finish()
            // The slide animations make the screen leave towards the right.
            overridePendingTransition(R.anim.slide_from_left_to_center, R.anim.slide_from_center_to_right)
        } else {
            confirmClose()
        }
    }

    fun showFragment(fragment: Fragment, title: String) {
        // Replaces the container content and records the step on the back stack under the fragment
        // class's canonical name, so home and back return to the report form. The same enter and
        // exit pair is used for the pop animations.
        tooltip?.closeNow()
        setTitle(title)
        supportFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_right,
                R.anim.slide_in_right,
                R.anim.slide_out_right,
            )
            replace(R.id.container, fragment)
            addToBackStack(fragment.javaClass.canonicalName)
        }
    }

    fun loadCarBodyJson(forceUpdate: Boolean) {
        // Does nothing outside the carbon build.
        if (!NApp.isCarbon) {
            return
        }
        // menuRefresh is still null when onCreate calls this before the menu exists, in which case
        // hiding is skipped.
        menuRefresh?.isVisible = false
        NApp.app.carBodyManager.getJson(CarBodyJsonCallback(forceUpdate, 1, this))
    }

    /**
     * Field injection needs lateinit var; accessing these before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reportManager: ReportManager

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Default outside bodyworks sorted by their toString; filled in onCreate and reused by
     * reloadModelTypeSpinner.
     */
    var modelTypes: List<ModelType> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its creation code.
        noActionBar = true
        super.onCreate(savedInstanceState)
        // Inflated after super.onCreate, by which point the Hilt fields have been injected.
        binding = ActivityReportNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.addViewEvent(AnalyticsViewEvents.NewReportView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives later
        // in serviceConnection.
        bindService(
            Intent(this, NexPTGService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE,
        )

        setCarbonLayout(
            toolbar = binding.toolbar,
            toolbarImageBg = binding.toolbarImageBg,
        )

        setTitle(R.string.report)

        // The "moduleHelp" counter limits the module on/off tooltip to the first three openings:
        // counts 0, 1 and 2 show it and store count + 1, and from 3 on it is skipped.
        val prefs = getSharedPreferences("tooltips", 0)
        val count = prefs.getInt("moduleHelp", 0)
        if (count < 3) {
            val tooltipText = getString(R.string.module_on_off_info)
            // Anchored below the info button and shown for 3000 ms; the 6 dp corner radius is
            // converted to pixels for this screen's density.
            tooltip = Tooltip.on(binding.buttonReportInfo, null).let {
                it.text(tooltipText)
                    .color(Color.BLACK)
                    .textColor(Color.WHITE)
                    .textSize(15f)
                    .corner(Utils.dpToPx(this, 6))
                    .position(Position.BOTTOM)
                    .animation(R.anim.fade_in, 0)
                    .show(3000L)
            }
            // The core-ktx edit helper applies the change asynchronously by default.
            prefs.edit {
                putInt("moduleHelp", count + 1)
            }
        }

        // Shows the download card and rebinds its listeners when a car body download is already
        // running.
        updateDownloadCard()
        loadCarBodyJson(forceUpdate = false)
        // The safe cast gives null both when the extra is absent and when it is not a
        // ReportWithPhotos, and either case is treated as a new report.
        reportWithPhotos = intent.getSerializableExtra("reportWithPhotos") as? ReportWithPhotos
        val settings = NApp.app.appSettings

        // At least one default bodywork is required here, since first() below throws on an empty
        // list.
        modelTypes = NApp.app.carBodyManager.getDefaultOutsideBodyworks()
            .sortedBy { it.toString() }

        // projectId keeps its previous value when the first type has no projectId.
        modelTypes.first().projectId?.let {
            projectId = it
        }

        // True only when no report came in the intent; handed to SaveReportClickListener.
        val isAdd = reportWithPhotos == null

        reportWithPhotos?.let {
            // Edit mode: the projects come from the JSON strings stored on the report, decoded
            // with a nullable serializer so a stored JSON null yields null.
            project = it.report?.project?.let { value ->
                json.decodeFromString(Project.serializer().nullable, value)
            }

            projectInside = reportWithPhotos?.report?.projectInside?.let { value ->
                json.decodeFromString(Project.serializer().nullable, value)
            }

            binding.editTextName.setText(it.report?.name)

            // editMode is set on the passed object before it is published, and the unit fields are
            // then overwritten from current settings: measurementUnit 0 gives "μm" and any other
            // value gives "mils".
            reportWithPhotos?.report?.editMode = true
            viewModel.reportWithPhotos.value = reportWithPhotos
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.unitOfMeasure =
                if (settings.measurementUnit == 0) "μm" else "mils"
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.measurementUnit =
                settings.measurementUnit
        } ?: run {
            // The run block runs only for a new report, because the let block above ends in an
            // assignment and so returns Unit rather than null. The projects are loaded first
            // because they are serialized into the report further down. Every default is written
            // through safe calls onto whatever report the view model already holds, so a null view
            // model value skips them all.
            loadProject()
            loadProjectInside()
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.brand = ""
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.model = ""
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.saplModeOutside =
                settings.saplMode
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.saplModeInside =
                settings.saplModeInside
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.saplValueOutside =
                settings.saplOutside
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.saplValueInside =
                settings.saplInside
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.unitOfMeasure =
                if (settings.measurementUnit == 0) "μm" else "mils"
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.measurementUnit =
                settings.measurementUnit
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleInfo = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.modulePhotos = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleOutside = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleInside = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleTires = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.moduleComment = true
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.pointsPack = null
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.photos = mutableListOf()
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.project =
                json.encodeToString(
                    serializer = Project.serializer().nullable,
                    value = project,
                )
            (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.projectInside =
                json.encodeToString(
                    serializer = Project.serializer().nullable,
                    value = projectInside,
                )

            // Only SAPL modes 1 and 3 lead to the warning, and only once saplReportCount has
            // reached 1; a count of 0 shows nothing, while 2 shows the alert.
            if (listOf(1, 3).contains(settings.saplMode)) {
                if (SimpleSettings.getIntValue(this, "saplReportCount") >= 1) {
                    showDialog(
                        message = getString(R.string.sapl_too_many_times_alert),
                        positiveButtonText = getString(R.string.ok),
                    )
                }
            }
        }

        // Snapshot taken after setup; the measurement listeners and the primary report load keep
        // this reference instead of reading the view model later.
        val currentReportWithPhotos = viewModel.reportWithPhotos.value as ReportWithPhotos?

        binding.spinnerType.apply {
            setDataItems(
                modelTypes + NApp.app.carBodyManager.getExternalBodyworks(NApp.isCarbon),
            )
            // Selects the type whose projectId equals the loaded project's id; if none matches, or
            // project is null, nothing is selected here.
            project?.let { selected ->
                items.firstOrNull { item -> (item as ModelType).projectId == selected.id }
                    ?.let { item -> selectItem(item) }
            }
        }
        // Options come from the pdf_types array; the index stored under "pdfType" is selected
        // further down.
        val pdfOptions = resources.getStringArray(R.array.pdf_types).asList()
        binding.spinnerPdf.setDataItems(pdfOptions)

        val callbackEditName = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clears the field error once non-blank text is typed, while blank text leaves any
                // error in place; the name itself is copied on every change, including empty text.
                if (!s.isNullOrBlank()) {
                    binding.textInputLayoutItem.error = null
                }
                (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report?.name = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not handled
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not handled
            }
        }

        binding.editTextName.addTextChangedListener(callbackEditName)

        binding.spinnerType.addCallback(NewReportCallbacks(this, 0))
        binding.spinnerPointsPack.addCallback(NewReportCallbacks(this, 1))
        binding.spinnerPointsPackInside.addCallback(NewReportCallbacks(this, 2))

        binding.buttonReportInfo.setOnClickListener(ReportTabClickListener(this, 0))
        binding.buttonReportPhotos.setOnClickListener(ReportTabClickListener(this, 1))
        // The inside button's listener is built with 0 and the outside one with 1, while
        // setModuleButtonAlpha uses 2 for outside and 3 for inside. Both listeners keep the
        // snapshot taken above.
        binding.buttonReportMeasurementInside.setOnClickListener(
            MeasurementClickListener(this, currentReportWithPhotos, 0),
        )
        binding.buttonReportMeasurementOutside.setOnClickListener(
            MeasurementClickListener(this, currentReportWithPhotos, 1),
        )
        binding.buttonReportTire.setOnClickListener(ReportTabClickListener(this, 2))
        binding.buttonReportComment.setOnClickListener(ReportTabClickListener(this, 3))
        binding.buttonReportSave.setOnClickListener(SaveReportClickListener(this, isAdd))

        // For a new report these alphas are overwritten further down by the stored module
        // preferences.
        setModuleButtonAlpha(binding.buttonReportInfo, 0)
        setModuleButtonAlpha(binding.buttonReportPhotos, 1)
        setModuleButtonAlpha(binding.buttonReportMeasurementOutside, 2)
        setModuleButtonAlpha(binding.buttonReportMeasurementInside, 3)
        setModuleButtonAlpha(binding.buttonReportTire, 4)
        setModuleButtonAlpha(binding.buttonReportComment, 5)

        // A second back stack listener is registered at the end of onCreate with a different
        // integer, so every back stack change reaches both.
        supportFragmentManager.addOnBackStackChangedListener(
            ReportBackStackListener(this, 1),
        )

        // Only the carbon build gives the type spinner a click listener.
        if (NApp.isCarbon) {
            binding.spinnerType.setOnClickListener(
                BoundClickListener(3, settings, this),
            )
        }

        // Fires now if the view model already holds a value and again on each later set; it reads
        // the activity's project fields, not the observed value.
        viewModel.reportWithPhotos.observe(this) {
            // Once a side holds measured values, its car body and points pack stay fixed.
            binding.spinnerType.isEnabled = project?.hasValues() != true
            binding.spinnerPointsPack.isEnabled = project?.hasValues() != true
            binding.spinnerPointsPackInside.isEnabled = projectInside?.hasValues() != true
        }

        if (reportWithPhotos == null) {
            // New report: each module preference defaults to true and replaces the alpha set
            // above; a stored moduleTires of false, for example, gives the tire button
            // dimmedAlpha.
            binding.buttonReportInfo.alpha =
                if (prefManager.getBoolean("moduleInfo", true)) 1f else dimmedAlpha
            binding.buttonReportPhotos.alpha =
                if (prefManager.getBoolean("modulePhotos", true)) 1f else dimmedAlpha
            binding.buttonReportMeasurementOutside.alpha =
                if (prefManager.getBoolean("moduleOutside", true)) 1f else dimmedAlpha
            binding.buttonReportMeasurementInside.alpha =
                if (prefManager.getBoolean("moduleInside", true)) 1f else dimmedAlpha
            binding.buttonReportTire.alpha =
                if (prefManager.getBoolean("moduleTires", true)) 1f else dimmedAlpha
            binding.buttonReportComment.alpha =
                if (prefManager.getBoolean("moduleComment", true)) 1f else dimmedAlpha
        } else {
            binding.spinnerPrimaryReport.getTextInputLayout()?.apply {
                // The primary report field is shown only when isParent equals 0; any other value,
                // or a null report, hides it.
                visibility = if (currentReportWithPhotos?.report?.isParent == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Saved options are restored: calibration date defaults to off and report date to on.
        val selectedPdfIndex = prefManager.getInt("pdfType", 0)
        binding.spinnerPdf.selectItem(selectedPdfIndex)
        binding.checkBoxCalibrationDate.isChecked =
            prefManager.getBoolean("KEY_SHOW_CALIBRATION_DATE", false)
        binding.checkBoxReportDate.isChecked =
            prefManager.getBoolean("KEY_SHOW_REPORT_DATE", true)

        // The listeners are attached only after the stored states are applied, so restoring the
        // check boxes does not fire them.
        binding.checkBoxCalibrationDate.setOnCheckedChangeListener(
            ReportCheckChangeListener(
                this,
                1,
            ),
        )
        binding.checkBoxReportDate.setOnCheckedChangeListener(
            ReportCheckChangeListener(
                this,
                0,
            ),
        )

        // Runs in lifecycleScope alongside the two points pack loads below; onCreate awaits none
        // of these jobs.
        lifecycleScope.launch { loadPrimaryReportSpinner(currentReportWithPhotos?.report) }

        loadPointsPack()

        loadPointsPackInside()

        // Sets the ratio for the orientation at creation; onConfigurationChanged repeats it when
        // the activity handles a rotation itself.
        updateButtonRatios(resources.configuration)

        // Carbon styling: the save button turns carbon_blue, and the six module buttons get
        // backgroundInverse with white icons, strokes and text at night, or background with
        // carbon_blue ones by day.
        if (NApp.isCarbon) {
            binding.buttonReportSave.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.carbon_blue))
            if (NApp.isNightMode) {
                val backgroundTint =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.backgroundInverse))
                binding.buttonReportComment.backgroundTintList = backgroundTint
                binding.buttonReportInfo.backgroundTintList = backgroundTint
                binding.buttonReportPhotos.backgroundTintList = backgroundTint
                binding.buttonReportMeasurementInside.backgroundTintList = backgroundTint
                binding.buttonReportMeasurementOutside.backgroundTintList = backgroundTint
                binding.buttonReportTire.backgroundTintList = backgroundTint

                val foregroundTint =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
                binding.buttonReportComment.setIconTint(foregroundTint)
                binding.buttonReportInfo.setIconTint(foregroundTint)
                binding.buttonReportPhotos.setIconTint(foregroundTint)
                binding.buttonReportMeasurementInside.setIconTint(foregroundTint)
                binding.buttonReportMeasurementOutside.setIconTint(foregroundTint)
                binding.buttonReportTire.setIconTint(foregroundTint)
                binding.buttonReportComment.setStrokeColor(foregroundTint)
                binding.buttonReportInfo.setStrokeColor(foregroundTint)
                binding.buttonReportPhotos.setStrokeColor(foregroundTint)
                binding.buttonReportMeasurementInside.setStrokeColor(foregroundTint)
                binding.buttonReportMeasurementOutside.setStrokeColor(foregroundTint)
                binding.buttonReportTire.setStrokeColor(foregroundTint)

                val textColor = ContextCompat.getColor(this, R.color.white)
                binding.buttonReportComment.setTextColor(textColor)
                binding.buttonReportInfo.setTextColor(textColor)
                binding.buttonReportPhotos.setTextColor(textColor)
                binding.buttonReportMeasurementInside.setTextColor(textColor)
                binding.buttonReportMeasurementOutside.setTextColor(textColor)
                binding.buttonReportTire.setTextColor(textColor)
            } else {
                val backgroundTint =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.background))
                binding.buttonReportComment.backgroundTintList = backgroundTint
                binding.buttonReportInfo.backgroundTintList = backgroundTint
                binding.buttonReportPhotos.backgroundTintList = backgroundTint
                binding.buttonReportMeasurementInside.backgroundTintList = backgroundTint
                binding.buttonReportMeasurementOutside.backgroundTintList = backgroundTint
                binding.buttonReportTire.backgroundTintList = backgroundTint

                val foregroundTint =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.carbon_blue))
                binding.buttonReportComment.setIconTint(foregroundTint)
                binding.buttonReportInfo.setIconTint(foregroundTint)
                binding.buttonReportPhotos.setIconTint(foregroundTint)
                binding.buttonReportMeasurementInside.setIconTint(foregroundTint)
                binding.buttonReportMeasurementOutside.setIconTint(foregroundTint)
                binding.buttonReportTire.setIconTint(foregroundTint)
                binding.buttonReportComment.setStrokeColor(foregroundTint)
                binding.buttonReportInfo.setStrokeColor(foregroundTint)
                binding.buttonReportPhotos.setStrokeColor(foregroundTint)
                binding.buttonReportMeasurementInside.setStrokeColor(foregroundTint)
                binding.buttonReportMeasurementOutside.setStrokeColor(foregroundTint)
                binding.buttonReportTire.setStrokeColor(foregroundTint)

                val textColor = ContextCompat.getColor(this, R.color.carbon_blue)
                binding.buttonReportComment.setTextColor(textColor)
                binding.buttonReportInfo.setTextColor(textColor)
                binding.buttonReportPhotos.setTextColor(textColor)
                binding.buttonReportMeasurementInside.setTextColor(textColor)
                binding.buttonReportMeasurementOutside.setTextColor(textColor)
                binding.buttonReportTire.setTextColor(textColor)
            }
        }

        supportFragmentManager.addOnBackStackChangedListener(
            ReportBackStackListener(this, 0),
        )
    }

    fun updateButtonRatios(config: Configuration) {
        // Landscape hides the toolbar frame and makes each module button 3:1; portrait shows the
        // frame and uses 4:3. The cast requires each button to sit directly in a ConstraintLayout.
        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

        binding.toolbarFrame.isVisible = !isLandscape

        val ratio = if (isLandscape) "3:1" else "4:3"

        listOf(
            binding.buttonReportInfo,
            binding.buttonReportPhotos,
            binding.buttonReportMeasurementOutside,
            binding.buttonReportMeasurementInside,
            binding.buttonReportTire,
            binding.buttonReportComment,
        ).forEach { button ->
            (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = ratio
            }
        }
    }

    /**
     * Kept so onReferencePointSuccess can pass the measured value into the SAPL dialog; set when
     * the SAPL menu item is chosen.
     */
    var saplDialog: SaplDialog? = null

    fun confirmClose() {
        val tag = "CloseDialog"
        // The tag lookup keeps a second close dialog from stacking on one already showing, for
        // example when home and back are pressed in quick succession.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        showDialog(
            tag = tag,
            message = getString(R.string.dialog_close),
            negativeButtonText = getString(R.string.no),
            positiveButtonText = getString(R.string.yes),
            onPositive = NewReportActionLambda(this, 1),
        )
    }

    fun updateDownloadCard() {
        val carBodyManager = NApp.app.carBodyManager
        // The card is visible exactly while a download runs, and in that case the manager's
        // listeners are swapped for ones bound to this activity.
        binding.cardViewDownload.isVisible =
            carBodyManager.isDownloading
        if (carBodyManager.isDownloading) {
            carBodyManager.setDownloadListener(
                NewReportCallbacks(
                    this,
                    3,
                ),
                NewReportActionLambda(this, 4),
                NewReportActionLambda(this, 5),
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Called only when the manifest declares that this activity handles the change; otherwise
        // the activity is recreated and onCreate applies the ratio.
        super.onConfigurationChanged(newConfig)
        updateButtonRatios(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback added in onServiceConnected and undoes the binding made in
        // onCreate.
        service?.removeNexPTGServiceCallback(this)
        unbindService(serviceConnection)
        // Drops the download listeners so the manager no longer calls into this destroyed
        // activity.
        NApp.app.carBodyManager.clearDownloadListener()
    }

    /**
     * Null until onCreateOptionsMenu runs, so every use goes through a safe call.
     */
    var menuRefresh: MenuItem? = null
    var menuSapl: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.new_report, menu)
        menuRefresh = menu.findItem(R.id.menu_refresh)
        menuSapl = menu.findItem(R.id.menu_sapl)
        if (NApp.isCarbon && isNightMode()) {
            // In carbon night mode the refresh icon is tinted white with SRC_ATOP.
            menuRefresh?.icon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
        // Refresh is shown only in the carbon build and only while no download runs.
        menuRefresh?.isVisible = !NApp.app.carBodyManager.isDownloading && NApp.isCarbon
        // Black only in carbon day mode; otherwise -1 is used as the colour, and the span covers
        // the whole SAPL title.
        val titleColor = if (NApp.isCarbon && !NApp.app.appSettings.nightMode) Color.BLACK else -1
        menuSapl?.title = SpannableString(getString(R.string.sapl)).apply {
            setSpan(ForegroundColorSpan(titleColor), 0, length, 0)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home returns true directly; the refresh and SAPL branches fall through to super.
        when (item.itemId) {
            android.R.id.home -> {
                // Home pops a sub screen first; on the report form it either finishes or asks for
                // confirmation, matching finish().
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else if (allowFinish) {
                    finish()
                } else {
                    confirmClose()
                }
                return true
            }
            R.id.menu_refresh -> {
                loadCarBodyJson(true)
            }

            R.id.menu_sapl -> {
                // Nothing happens when the view model holds no report.
                val report = (viewModel.reportWithPhotos.value as ReportWithPhotos?)?.report
                if (report != null) {
                    val settings = NApp.app.appSettings
                    // The mode list narrows by device. MainActivity.deviceType 1, 3, 4 or 5 gives
                    // ids [0, 2], and 6 gives [0, 1, 3, 2]. A non-empty default device with
                    // settings.deviceType 1, 3, 4 or 5 then forces [0, 2], so
                    // MainActivity.deviceType 6 with settings.deviceType 4 ends up as [0, 2].
                    var saplList = listOf(
                        Sapl(0, getString(R.string.settings_saple_mode1)),
                        Sapl(1, getString(R.string.settings_saple_mode2)),
                        Sapl(2, getString(R.string.settings_saple_mode3)),
                    )
                    if (MainActivity.deviceType == 1 || MainActivity.deviceType == 5 || MainActivity.deviceType == 3 || MainActivity.deviceType == 4) {
                        saplList = listOf(
                            Sapl(0, getString(R.string.settings_saple_mode1)),
                            Sapl(2, getString(R.string.settings_saple_mode3)),
                        )
                    }
                    if (MainActivity.deviceType == 6) {
                        saplList = listOf(
                            Sapl(0, getString(R.string.settings_saple_mode1)),
                            Sapl(1, getString(R.string.settings_saple_mode2)),
                            Sapl(3, getString(R.string.sapl_individual_extended)),
                            Sapl(2, getString(R.string.settings_saple_mode3)),
                        )
                    }
                    settings.defaultDevice?.let {
                        if (it.isNotEmpty()) {
                            val deviceType = settings.deviceType
                            if (deviceType == 1 ||
                                    deviceType ==
                                    5 ||
                                    deviceType == 3 ||
                                    deviceType == 4
                            ) {
                                saplList = listOf(
                                    Sapl(0, getString(R.string.settings_saple_mode1)),

                                    Sapl(2, getString(R.string.settings_saple_mode3)),
                                )
                            }
                        }
                    }
                    var currentProject: Project?
                    var currentProjectInside: Project?
                    try {
                        // Decoded with the default Json configuration; any failure gives null
                        // instead of stopping the dialog.
                        currentProject = report.project?.let {
                            Json.decodeFromString(Project.serializer(), it)
                        }
                    } catch (e: Exception) {
                        currentProject = null
                    }

                    try {
                        currentProjectInside = report.projectInside?.let {
                            Json.decodeFromString(Project.serializer(), it)
                        }
                    } catch (e: Exception) {
                        currentProjectInside = null
                    }

                    // A missing or undecodable project counts as having no values.
                    val hasInsideProject = currentProjectInside?.hasValues() ?: false
                    val hasOutsideProject = currentProject?.hasValues() ?: false
                    val modeOutside = report.saplModeOutside
                    val modeInside = report.saplModeInside
                    val valueOutside = report.saplValue
                    val valueInside = report.saplValueInside

                    // The dialog receives both sides' modes and values; the measurement mode
                    // lambda writes the mode to settings and saves it at once.
                    saplDialog = SaplDialog.newInstance(
                        settings,
                        saplList,
                        hasInsideProject,
                        hasOutsideProject,
                        modeInside,
                        modeOutside,
                        valueInside,
                        valueOutside,
                        { mode -> settings.measurementMode = mode; settings.save(this) },
                        ModelTypeSpinnerLambda(this, 1),
                        SaplModeLambda(settings, this, currentProject, currentProjectInside),
                    ).apply {
                        // Back presses and outside taps cannot dismiss the dialog.
                        this.isCancelable = false
                    }
                    saplDialog?.show(supportFragmentManager, "SaplDialog")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard each time the activity is paused.
        closeKeyboard()
    }

    override fun onErrorDeviceNotConnected() {
        // Clears any loader and offers to search for the device again.
        hideLoader()
        showDialog(
            message = getString(R.string.alert_ble_searching_timeout),
            negativeButtonText = getString(R.string.cancel),
            positiveButtonText = getString(R.string.search),
            onPositive = NewReportActionLambda(this, 0),
        )
    }

    /**
     * The remaining service callbacks have empty bodies, so these events do nothing on this
     * screen.
     */
    override fun onNewData(nexPTGDataFrame: NexPTGDataFrame?) {}

    override fun onCalibrationSuccess() {}

    override fun onCalibrationError() {}

    override fun onCalibrationShowDialogStep2() {}

    override fun onPreCalibrationEnd() {}

    override fun onAutoCalibrationEnd() {}

    override fun onConnectionStatusChanged(status: Int) {}

    override fun onConfigDataDownloadEnded(status: Int, deviceType: Int) {}

    override fun onDeviceConnected(address: String?) {}

    override fun onDeviceNotSupported() {}

    override fun onDeviceWrongLicense() {}

    override fun onReferencePointError() {
        // Clears the loader and shows the error; saplDialog is left unchanged.
        hideLoader()
        showDialog(
            message = getString(R.string.alert_reference_error),
            positiveButtonText = getString(R.string.ok),
        )
    }

    override fun onReferencePointSuccess(referencePointValue: Float) {
        hideLoader()
        // The value goes to the last SAPL dialog created, and if none has been opened it is
        // dropped.
        saplDialog?.setReferencePointValue(referencePointValue)
    }
}

/*
 * Shows the stored measurement reports: a picker fills through HistoryLoadTask, and choosing a
 * report loads its measurements from DataDBHelper into a fresh list adapter. The current report
 * and its measurements are kept in fields on the fragment, so they outlive the view. Export and
 * printing both read those fields. Export writes a semicolon-separated UTF-8 file and shares it.
 * Printing first asks for a Bluetooth device and connects. The main-thread handler then reacts to
 * connection messages and sends the report once the printer is connected.
 */
package pl.alvenex.fragments

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.HistoryLoadTask
import app.callbacks2.LoadHistoryJob
import com.zj.btsdk.BluetoothService
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.BaseActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.adapters.HistoryRecyclerViewAdapter
import pl.alvenex.adapters.SimpleDividerItemDecoration
import pl.alvenex.common.BluetoothDeviceDialog
import pl.alvenex.common.Utils
import pl.alvenex.databinding.FragmentHistoryBinding
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Measurement
import pl.alvenex.model.MeasurmentReport

class HistoryFragment : Fragment() {

    companion object {
        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use after the view is gone goes
     * through safe calls.
     */
    var binding: FragmentHistoryBinding? = null
    // Kept per fragment, beside the printer connection that it describes.
    var printerReady: Boolean = false

    var report: MeasurmentReport? = null
    var measurements: ArrayList<Measurement>? = null
    var measurementList: List<MeasurmentReport>? = null
    private var bluetoothService: BluetoothService? = null
    private var pendingText: String? = null
    /**
     * Receives messages from the BluetoothService made in showChoosePrinter. A connected state
     * runs printReport. A failed connection reopens the device picker after 500 ms, checking the
     * activity again because it may detach during the delay.
     */
    private val externalPrinterHandler = object : Handler(Looper.getMainLooper()) {
        val DEFAULT_WHAT = 0x00

        override fun handleMessage(msg: Message) {
            // The printer may answer after the fragment has left its activity.
            if (activity == null) return
            when (msg.what) {
                // state change, 3 = connected
                1 -> if (msg.arg1 == 3) {
                    (activity as BaseActivity).hideLoader()
                    printerReady = true
                    printReport()
                }
                // connection lost
                5 -> printerReady = false
                // unable to connect
                6 -> {
                    (activity as BaseActivity).hideLoader()
                    printerReady = false
                    postDelayed({ if (activity != null) showChoosePrinter() }, 500)
                }
            }
        }
    }
    private var printMenuItem: MenuItem? = null
    private var reportMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_history, menu)
        // Items are taken by position, so this depends on the order of entries in menu_history.
        printMenuItem = menu.getItem(1)
        reportMenuItem = menu.getItem(2)
        // Runs here because the two items only exist once the menu is inflated.
        updateMenuVisibility()
        for (i in 0 until menu.size()) {
            // Black icons only in the carbon theme outside night mode; white in every other case.
            menu.getItem(i).icon?.setColorFilter(if (NApp.isCarbon && !NApp.app.appSettings.nightMode) Color.BLACK else Color.WHITE,
                                                 PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reloads with the current report id so the picker and list pick up changes made while
            // the fragment was hidden.
            loadReports(report?.id)
            // Items are still null if the menu has not been built yet; the safe calls then do
            // nothing.
            updateMenuVisibility()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear -> {
                clear()
            }
            R.id.menu_report -> {
                if (report == null) {
                    showErrorSnackBar(getString(R.string.report_no_data))
                } else {
                    // First line is the report name, then a header row, then one row per
                    // measurement with fields joined by semicolons.
                    val buf = StringBuilder()
                    buf.append(report!!.name).append("\n")
                    buf.append(getString(R.string.report_material_type))
                        .append(";")
                        .append(getString(R.string.report_value))
                        .append(";")
                        .append(getString(R.string.report_date))
                        .append("\n")
                    // measurements is expected to be loaded whenever report is set, as load
                    // assigns both together.
                    for (m in measurements!!) {
                        buf.append(m.materialTypeName).append(";")
                            .append(m.value).append(";")
                            .append(m.date).append("\n")
                    }
                    val fileName: String = getString(R.string.report_file_name, report!!.name) + ".csv"
                    val directory = activity?.filesDir
                    val f = File(directory, "reports")
                    // The reports folder under the app's private files directory is created on
                    // first export.
                    if (!f.exists()) f.mkdirs()
                    val file = File(f, fileName)
                    file.setWritable(true)
                    try {
                        val out: OutputStream = FileOutputStream(file)
                        // UTF-8 byte order mark
                        out.write(0xef)
                        out.write(0xbb)
                        out.write(0xbf)
                        val writer =
                            PrintWriter(OutputStreamWriter(out, StandardCharsets.UTF_8))
                        writer.print(buf.toString())
                        writer.flush()
                        writer.close()
                    } catch (e: Exception) {
                        showErrorSnackBar(getString(R.string.report_failed))
                        e.printStackTrace()
                        // A write failure stops here, so nothing is shared.
                        return super.onOptionsItemSelected(item)
                    }

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // The private file is exposed to the receiving app through a FileProvider
                    // content URI, not as a file path.
                    val uri = FileProvider.getUriForFile(requireActivity(), "pl.nexptg.provider", file)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("csv"))
                    startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
                }
            }
            R.id.menu_print -> {
                showChoosePrinter()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.addViewEvent(AnalyticsViewEvents.MeasurementHistoryView)

        binding?.historyRecyclerView?.setHasFixedSize(true)
        binding?.historyRecyclerView?.addItemDecoration(SimpleDividerItemDecoration(context))
        val layoutManager = LinearLayoutManager(context)
        binding?.historyRecyclerView?.layoutManager = layoutManager
        val savedObject = NApp.app.appSettings
        // Picking an entry in the report spinner loads that report's measurements.
        binding?.spinnerReportsName?.addCallback { _, item -> load((item as MeasurmentReport).id) }
        // Starts with an empty adapter until a report is loaded.
        val adapter = HistoryRecyclerViewAdapter(context, ArrayList<Measurement>(), savedObject.measurementUnit)
        binding?.historyRecyclerView?.adapter = adapter

        loadReports(null)
        // Fields survive view recreation, so a report chosen earlier is shown again straight away.
        report?.let {
            load(it.id)
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun clear() {
        // The message includes the report name, or an empty name when no report is selected; the
        // first callback deletes the current report, if there is one.
        showDialog(null,
                getString(R.string.alert_remove_report, report?.name ?: ""),
                getString(R.string.no),
                getString(R.string.yes),
                null,
                {
                    report?.let {
                        deleteReport(it.id)
                    }
                },
                {},
                {},
                null,
                false,
                null)
    }

    // Fills the report picker (creating the default report when there is none) and loads the chosen report.
    private fun loadReports(selectedId: Int?): Job = lifecycleScope.launch {
        HistoryLoadTask(this@HistoryFragment, selectedId).load()
    }

    /**
     * Reads the report and its measurements, closes the helper, then replaces the adapter with a
     * new one. A null result shows an empty list.
     */
    fun load(reportId: Int): Job = lifecycleScope.launch {
        val dbHelper = DataDBHelper(requireContext())
        report = dbHelper.getReport(reportId)
        measurements = dbHelper.getData(reportId)
        dbHelper.close()
        binding?.historyRecyclerView?.adapter = HistoryRecyclerViewAdapter(context, measurements ?: ArrayList(),
                NApp.app.appSettings.measurementUnit)
    }

    // Deletes the report, then reloads the picker (selecting the next report, or a new "General").
    private fun deleteReport(reportId: Int): Job = lifecycleScope.launch {
        LoadHistoryJob(this@HistoryFragment, reportId)
        // Clears the old rows at once so the deleted report's measurements are not shown.
        measurements = null
        binding?.historyRecyclerView?.adapter = HistoryRecyclerViewAdapter(context, ArrayList(),
                NApp.app.appSettings.measurementUnit)
    }

    fun writeLine(text: String) {
        try {
            // Each line is encoded as UTF-8 with a trailing newline.
            writeBytes((text + "\n").toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Requires report and measurements to be non-null. Every label column goes through
     * Utils.addSpaceToEnd with the same width, 14, so rows share one layout. The title is printed
     * in mode 2, and the body in mode 1.
     */
    fun printReport() {
        writeBytes(byteArrayOf())
        setPrintMode(2)
        writeBytes(byteArrayOf())
        this.writeLine(getString(R.string.report))
        setPrintMode(1)
        writeBytes(byteArrayOf())

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        writeLine(Utils.addSpaceToEnd(getString(R.string.report_name), 14) + " " + report!!.name)
        writeLine(Utils.addSpaceToEnd(getString(R.string.print_date), 14) + " " + simpleDateFormat.format(Date(report!!.timestamp)))
        writeLine(Utils.addSpaceToEnd(getString(R.string.report_material_type), 14) + Utils.addSpaceToEnd(getString(R.string.report_value), 14))
        for (m in measurements!!) {
            writeLine(Utils.addSpaceToEnd(m.materialTypeName, 14) + m.value)
        }

        // Three newlines plus the one from writeLine give four blank feeds after the last row.
        writeLine("\n\n\n")
    }

    /**
     * All errors are swallowed, including the one thrown when no service has been created yet.
     * Printing therefore never crashes the screen.
     */
    fun writeBytes(bytes: ByteArray) {
        try {
            bluetoothService!!.write(bytes)
        } catch (ignored: Exception) {
        }
    }

    fun setPrintMode(mode: Int) {
        // ESC ! n: select print mode
        val buf = byteArrayOf(0x1B, 0x21, 0)
        // Mode 0 sets the byte to 1 and mode 2 sets it to 0x10. Any other mode, such as 1, leaves
        // it 0.
        when (mode) {
            0 -> buf[2] = 1
            2 -> buf[2] = 0x10
        }
        writeBytes(buf)
    }

    fun updateMenuVisibility() {
        // Print and report are offered only for device types 6, 2 and 0; every other type hides
        // both.
        if (listOf(6, 2, 0).contains(MainActivity.deviceType)) {
            printMenuItem?.isVisible = true
            reportMenuItem?.isVisible = true
        } else {
            printMenuItem?.isVisible = false
            reportMenuItem?.isVisible = false
        }
    }

    fun showChoosePrinter() {
        // While a printer connection is reported as ready, print immediately without asking again.
        if (printerReady) {
            printReport()
        } else {
            val device = BluetoothDeviceDialog((activity as AppCompatActivity), {
                (activity as? MainActivity)?.showLoader(getString(R.string.connecting))
                // Each device pick makes a new service bound to externalPrinterHandler, replacing
                // any earlier one. The handler prints once the connection is made.
                bluetoothService = BluetoothService(requireContext(), externalPrinterHandler)
                bluetoothService!!.connect(it.`object` as BluetoothDevice)
            }, true)
            device.scanForBluetoothDevices()
        }
    }

}

/*
 * Tests the History screen. Readings saved during a quick report are listed under it, the CSV
 * export starts with a byte order mark and is shared, and clearing removes readings after
 * confirmation. Printing goes to a Bluetooth printer. openHistory stores one reading for report 1,
 * opens History from the drawer and waits until the screen holds it. The print test sets up
 * Robolectric's Bluetooth shadows and reads what reaches the printer socket. It also changes the
 * static MainActivity.deviceType and sets it to 0 at the end.
 */
package pl.alvenex.reports

import android.Manifest
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.measure.startMainActivity
import android.widget.ListView
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.alvenex.misc.assertSoon
import pl.alvenex.misc.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import pl.alvenex.activities.MainActivity
import pl.alvenex.dialogs.DevicesDialogFragment
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Measurement
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openHistory(): Pair<MainActivity, HistoryFragment> {
        DataDBHelper(app).apply {
            // Report 1 is what the delete test reads back with getData(1); the value 123 must
            // appear as "123.0" in the CSV and in the printout.
            addMeasurement(Measurement().apply { reportId = 1; date = "2026-01-02 10:00"; timestamp = 1000; materialTypeName = "Fe"; value = 123f }, 2)
            close()
        }
        val activity = openFromDrawer(2)
        val history = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        assertTrue(waitFor { history.measurements?.size == 1 }) // loaded in the background
        return activity to history
    }

    @Test
    fun readingsSavedOnTheMeasureScreenAreListedUnderTheirQuickReport() {
        val activity = startMainActivity()
        activity.findViewById<View>(R.id.buttonDemo).performClick()
        // Five seconds of demo time give a reading to save before any report exists.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.buttonSave).performClick()
        // A quick report "Bonnet" takes the next reading, then is stopped.
        activity.findViewById<View>(R.id.imageButtonNewReport).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ReportDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextNameInput)!!.setText("Bonnet")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Starting the report clears the screen; the next demo frame shows the reading to save.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val shown = activity.findViewById<TextView>(R.id.textViewValue).text.toString()
        activity.findViewById<View>(R.id.buttonSave).performClick()
        // Pressed again, the button stops the report; pick(2) then switches to History.
        activity.findViewById<View>(R.id.imageButtonNewReport).performClick()
        activity.pick(2)
        val history = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single().requireView()
        assertSoon("Bonnet") { history.findViewById<TextView>(R.id.spinnerReportsName).text.toString() }
        val list = history.findViewById<RecyclerView>(R.id.historyRecyclerView)
        // Only the reading saved while the report ran is listed, not the one saved before it.
        assertSoon(1) { list.adapter!!.itemCount }
        list.layOut()
        assertEquals(shown, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewValue).text.toString())
    }

    @Test
    fun csvOfTheReportIsSharedWithBom() {
        val (activity, history) = openHistory()
        // The file is read right after this call, so the export must be written by the time it
        // returns.
        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_report))
        val general = app.getString(R.string.general)
        val bytes = File(app.filesDir, "reports/" + app.getString(R.string.report_file_name, general) + ".csv").readBytes()
        // EF BB BF is the UTF-8 byte order mark; masking with 0xff turns Kotlin's signed bytes
        // into 0..255 for the comparison.
        assertEquals(listOf(0xef, 0xbb, 0xbf), bytes.take(3).map { it.toInt() and 0xff })
        val header = app.getString(R.string.report_material_type) + ";" + app.getString(R.string.report_value) + ";" + app.getString(R.string.report_date)
        // After the three mark bytes come a title line, a header of semicolon-separated column
        // names, and one row for the stored reading.
        assertEquals(listOf(general, header, "Fe;123.0;2026-01-02 10:00"), String(bytes, 3, bytes.size - 3).trim().lines())
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The file is shared as a content Uri with the expected provider authority.
        assertEquals("pl.nexptg.provider", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun deleteAfterConfirmationRemovesTheReadings() {
        val (_, history) = openHistory()
        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_clear))
        settle()
        history.childFragmentManager.confirm()
        val db = DataDBHelper(app)
        // A new helper reads the database, and report 1 must end up with no readings.
        assertTrue(waitFor { db.getData(1).isEmpty() })
    }

    @Test
    fun printSendsTheReportToTheChosenPrinter() {
        // Granted first so that the app's Bluetooth calls are not refused for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        // BluetoothClass has no public constructor, so it is built by reflection from the given
        // class value.
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, 0x0680)))
        shadowOf(adapter).setBondedDevices(setOf(printer))
        val (activity, history) = openHistory()
        val menu = RoboMenu(app)
        history.onCreateOptionsMenu(menu, activity.menuInflater)
        // With this device setup, the print item must be visible.
        assertTrue(menu.findItem(R.id.menu_print).isVisible)
        /** Print on [screen]: the picker offers the printer when it is found, and it is picked. */
        fun printOn(screen: HistoryFragment) {
            screen.onOptionsItemSelected(RoboMenuItem(R.id.menu_print))
            assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("DevicesDialog") != null })
            // A discovery broadcast for the bonded printer; the picker must list exactly one
            // device before its first row is clicked.
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer))
            val picker = activity.supportFragmentManager.findFragmentByTag("DevicesDialog") as DevicesDialogFragment
            val devices = picker.dialog!!.findViewById<ListView>(R.id.listViewDevices)
            assertTrue(waitFor { devices.adapter.count == 1 })
            shadowOf(devices).performItemClick(0)
        }
        printOn(history)
        // The printer client writes from its own thread.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        val bytes = java.io.ByteArrayOutputStream()
        // Drains the bytes that have arrived into one buffer, so the printout builds up across
        // polls, and decodes all of it as UTF-8.
        fun printed() = bytes.apply { while (sink.available() > 0) write(sink.read()) }.toString("UTF-8")
        assertTrue(waitFor { printed().run { contains(app.getString(R.string.report)) && contains("Fe") && contains("123.0") } })
        // History opened again has no printer of its own yet, so print asks for one.
        activity.pick(0).pick(2)
        val again = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        assertTrue(waitFor { again.measurements?.size == 1 })
        printOn(again)
        // The screen is left while the printer connects; its answer then finds no screen.
        activity.supportFragmentManager.beginTransaction().remove(again).commitNow()
        settle()
        // With deviceType 1, the rebuilt menu must hide print; the field is static, so it is set
        // to 0 afterward.
        MainActivity.deviceType = 1
        history.onCreateOptionsMenu(menu.apply { clear() }, activity.menuInflater)
        assertFalse(menu.findItem(R.id.menu_print).isVisible)
        MainActivity.deviceType = 0
    }
}

/*
 * Covers the Bluetooth path from a gauge to the screen, with GaugeLink in the place of the stack.
 * A scan result for a device with the gauge's name makes the service open a GATT link, and frames
 * then arrive as characteristic notifications. The main looper is idled so the screen updates. The
 * tests check the value, material, interpretation and colour shown for a frame, and that an
 * unreadable frame closes the link. They also check that other device names are passed over, and
 * that readings are saved by the gauge's button or, when steady, by themselves.
 */
package pl.alvenex.measure

import android.bluetooth.BluetoothAdapter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.alvenex.nexptgmodule.NexPTGDataFrame
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.packs.waitFor
import pl.alvenex.reports.layOut
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class GaugeTest {
    @get:Rule val table = ServedTable()

    @Test
    fun gaugeFrameReachesTheMeasureScreen() {
        table.start()
        val activity = startMainActivity(bluetooth = true)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        // Frames are repeated until the material text appears, since the first ones wait for the
        // table download.
        link.sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewType).text.isNotEmpty() }
        assertEquals("150μm", activity.findViewById<TextView>(R.id.textViewValue).text.toString())
        assertEquals(activity.getString(R.string.measurement_type_fe), activity.findViewById<TextView>(R.id.textViewType).text.toString())
        // Index 1 of the interpretations array is the class whose range, 70–185... rather 70–165
        // μm, holds the 150 μm reading.
        assertEquals(activity.resources.getStringArray(R.array.interpretations)[1] + "\n(70μm - 165μm)", activity.findViewById<TextView>(R.id.textViewInterpretation).text.toString())
        // The indicator is tinted by a multiply filter in interpretation_color1, the colour that
        // goes with class index 1.
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.interpretation_color1), PorterDuff.Mode.MULTIPLY), activity.findViewById<ImageView>(R.id.imageViewValueColor).colorFilter)
    }

    @Test
    fun undecodableFrameDisconnectsTheGauge() {
        val activity = startMainActivity(bluetooth = true)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        val gatt = activity.bleService!!.bluetoothGatt!!
        // A frame cut short on the link: two numbers where the decoder needs three.
        link.gauge.data.setValue("PTG1:26,5500\r\n")
        // The notification goes through the shadow's stored callback, the same way GaugeLink
        // delivers a normal frame.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, link.gauge.data, link.gauge.data.value)
        ShadowLooper.idleMainLooper()
        // The link is closed and, the service being bound, the search for a gauge starts again.
        assertEquals(true, shadowOf(gatt).isClosed)
        assertEquals(activity.getString(R.string.searching), activity.findViewById<TextView>(R.id.textViewConnectionState).text.toString())
    }

    @Test
    fun deviceWithoutTheGaugeNameIsNotConnected() {
        val service = startMainActivity(bluetooth = true).bleService!!
        // A different address from GaugeLink's default, advertised under a name other than the
        // gauge's.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")
        shadowOf(device).setName("Headphones")
        shadowOf(service.bluetoothAdapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, android.bluetooth.le.ScanResult(device, null, -50, 0))
        }
        // No GATT link exists and the scan is still running, so the scan result was passed over.
        org.junit.Assert.assertNull(service.bluetoothGatt)
        assertEquals(true, service.scanning)
    }

    @Test
    fun readingSavedWithTheGaugeButtonIsInTheHistory() {
        table.start()
        val activity = startMainActivity(bluetooth = true)
        // The measurement type whose readings the gauge's button saves (the other one saves steady readings itself).
        activity.findViewById<View>(R.id.buttonMode).performClick()
        // The measurement-type dialog is a DialogFragment tagged "Dialog", and the test waits
        // until the fragment manager holds it.
        waitFor { activity.supportFragmentManager.findFragmentByTag("Dialog") != null }
        ((activity.supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        link.sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" } // the table is in
        // A single frame follows the button press, so exactly one saved reading is expected in the
        // history.
        link.gauge.press()
        link.send(5500, 1)
        // Laying out the menu creates its view holders; findViewHolderForAdapterPosition returns
        // null without them.
        val menu = activity.findViewById<RecyclerView>(R.id.recyclerViewMenu).apply { layOut() }
        // Menu item 2 opens the history screen.
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Looked up afresh on each call, since the history fragment and its view exist only after
        // the click is handled; null until then.
        val history = { activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.historyRecyclerView) }
        waitFor { history()?.adapter?.itemCount == 1 }
        val list = history()!!.apply { layOut() }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("150μm", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewValue).text.toString())
    }

    @Test
    fun steadyThickCoatingIsSavedByItself() {
        table.start()
        val activity = startMainActivity(bluetooth = true)
        // The default measurement type saves steady readings itself.
        GaugeLink(activity.bleService!!).apply { connect(); sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" } }
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<MeasurementFragment>().single()
        // The count before the coating run, so only this run's additions are compared.
        val saved = screen.values.size
        // The probe lifted, then held on a 2 mm coating whose readings wobble by 15 μm.
        (listOf(-1f) + List(12) { if (it % 2 == 0) 2000f else 2015f }).forEach {
            // Frames go straight to showFrame without the link. -1 comes first, and then twelve
            // values alternate between 2000 and 2015.
            screen.showFrame(NexPTGDataFrame().apply { serialNumber = 1234; value = it; idle = false; showMaterial = true; interpretation = 1 })
            // The sleeps spread the thirteen frames over about 1.3 s of real time.
            Thread.sleep(100)
        }
        // One reading is added for the whole steady run, not one per frame.
        assertEquals(saved + 1, screen.values.size)
    }
}

/*
 * Checks how a blocked serial is handled while another gauge connects. Before each test, the
 * served root gets a copy of the 1234 table for serial 5678 and a blocked.txt listing 1234. The
 * resumed screen stores that list in the "blocked" preferences. The listed gauge, its drops handed
 * on through DropLater, must end with one blocked dialog, no GATT link and a new search. Serial
 * 5678 at another address then connects and reads 150 μm without adding a dialog.
 */
package pl.alvenex.misc

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.alvenex.activities.MainActivity
import pl.alvenex.measure.GaugeLink
import pl.alvenex.measure.ServedTable
import pl.alvenex.measure.startMainActivity
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class BlockedTest {
    @get:Rule val table = ServedTable()

    @Before
    fun start() {
        table.start()
        // 5678 gets the same table, so the second gauge reads like the first.
        File(table.root, "char/1234.csv").copyTo(File(table.root, "char/5678.csv"))
        // Only 1234 is listed.
        File(table.root, "blocked.txt").writeText("1234\n")
    }

    /** Hands a link's drop to the app after the call that caused it, as the Bluetooth stack does. */
    private class DropLater(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Posting to the main looper delays the drop until the current call has returned, so
            // the app does not lose the link in the middle of handling the call that dropped it.
            Handler(Looper.getMainLooper()).post { app.onConnectionStateChange(gatt, status, newState) }
        }
        @Deprecated("the app's own callback takes this form")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(gatt, characteristic)
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicWrite(gatt, characteristic, status)
    }

    /**
     * Counts the dialog fragments whose window shows the blocked error message.
     */
    private fun MainActivity.blockedDialogs() = supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .count { it.dialog?.window?.decorView?.shows(getString(R.string.blocked_error_message)) == true }

    @Test
    fun blockedGaugeGetsTheDialogWhileAnotherConnects() {
        // Its resume asks for the list.
        val activity = startMainActivity(resumed = true, bluetooth = true)
        val service = activity.bleService!!
        val blocked = activity.getSharedPreferences("blocked", Context.MODE_PRIVATE)
        // The serials are stored as a JSON array string, and the test waits until it holds 1234.
        assertTrue(waitFor { blocked.getString("blockedSN", null) == "[\"1234\"]" })

        // The listed gauge: dropped with the dialog once its table is in.
        GaugeLink(service).apply {
            connect()
            val gatt = service.bluetoothGatt!!
            // The app's callback is wrapped before any frame, so the drop that blocking causes
            // arrives later on the looper.
            shadowOf(gatt).setGattCallback(DropLater(shadowOf(gatt).gattCallback))
            sendUntil(5500) { activity.blockedDialogs() > 0 }
        }
        // Exactly one dialog, although the blocked gauge may have sent several frames.
        assertEquals(1, activity.blockedDialogs())
        assertNull(service.bluetoothGatt)
        // After the drop the service searches again.
        assertTrue(service.scanning)

        // Another gauge, not listed, connects and keeps measuring.
        GaugeLink(service, 5678, "00:11:22:33:44:66").apply {
            connect()
            sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" }
        }
        assertEquals(BluetoothProfile.STATE_CONNECTED, service.connectionState)
        assertEquals("150μm", activity.findViewById<TextView>(R.id.textViewValue).text.toString())
        // Still one: the second gauge adds no blocked dialog.
        assertEquals(1, activity.blockedDialogs())
    }
}

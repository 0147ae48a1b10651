/*
 * Drives calibration end to end against the served table for serial 1234. The link first reads
 * until the table is in, and then the menu opens a two-step dialog. Each confirm is followed by
 * fifteen frames at one frequency. The offsets land in the "Settings" preferences under keys
 * ending in the serial. A second screen with a new service then shows that the offset shifts later
 * Fe readings.
 */
package pl.alvenex.measure

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class CalibrationTest {
    @get:Rule val table = ServedTable()

    @Test
    fun twoStepCalibrationStoresTheOffsetsOfTheSerial() {
        table.start()
        val app = RuntimeEnvironment.getApplication()
        val activity = startMainActivity(bluetooth = true)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        link.sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" } // the table is in
        // The menu item is clicked through the activity's shadow, and idling the main looper lets
        // the first dialog be added before its button is looked up.
        shadowOf(activity).clickMenuItem(R.id.menu_calibration)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Fifteen frames at one frequency follow each confirm before the next dialog is taken as
        // the latest one.
        link.send(5400, 15)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        link.send(11400, 15)
        // The table's counts at the reference row (Fe 6900, Al 9900) less the counts on the bare plate.
        val prefs = app.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // Both keys end in the gauge's serial, so the offsets belong to that gauge alone; 0 is
        // read back if nothing was stored.
        assertEquals(1500L, prefs.getLong("calibratedFrequencyDifferenceFe1234", 0))
        assertEquals(-1500L, prefs.getLong("calibratedFrequencyDifferenceAl1234", 0))
        // After a restart (a new service and screen) the gauge's Fe counts carry the offset: 4500 + 1500 reads 200 µm, not 50.
        val again = startMainActivity()
        GaugeLink(again.bleService!!).apply { connect(); sendUntil(4500) { again.findViewById<TextView>(R.id.textViewValue).text.toString() == "200μm" } }
        assertEquals("200μm", again.findViewById<TextView>(R.id.textViewValue).text.toString())
    }
}

/*
 * Covers three behaviours of the main activity: the floating widget, once turned off with the
 * drawer's switch, stays off in a second started activity; the chain of dialogs after a first
 * gauge connects; and a gauge whose serial is on the blocked list closes the screen. Gauges are
 * simulated by a GaugeLink on the activity's bleService, and the table rule is started only by the
 * tests that need the data it provides. The two private helpers find a showing dialog fragment by
 * the text in its window and answer it, so the tests follow dialogs by what they say.
 */
package pl.alvenex.misc

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.polyak.iconswitch.IconSwitch
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.alvenex.activities.MainActivity
import pl.alvenex.measure.GaugeLink
import pl.alvenex.measure.ServedTable
import pl.alvenex.measure.startMainActivity
import pl.alvenex.model.Settings
import pl.alvenex.packs.waitFor
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {
    /**
     * The rule is created for each test; a file written under its root, such as blocked.txt, is
     * what the app later takes up, as the blocked preferences show.
     */
    @get:Rule val table = ServedTable()

    /**
     * Returns the first dialog fragment whose dialog is showing and whose window holds a text view
     * exactly equal to the string, or null; the == true checks treat a missing dialog or window as
     * no match.
     */
    private fun MainActivity.dialogShowing(text: Int) = supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .firstOrNull { it.dialog?.isShowing == true && it.dialog?.window?.decorView?.shows(getString(text)) == true }

    /** Waits for the dialog that shows [text], ticks its check box if it has one, and taps its positive button. */
    private fun MainActivity.answerYes(text: Int) {
        // The wait's result is ignored; if the dialog never shows within 30 s, the !! on the next
        // line throws.
        waitFor { dialogShowing(text) != null }
        val dialog = dialogShowing(text)!!.dialog as AlertDialog
        // The safe call skips dialogs that have no check box.
        dialog.findViewById<CheckBox>(R.id.checkBox)?.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun widgetSwitchedOffInTheDrawerStaysOffAfterARestart() {
        val activity = startMainActivity(resumed = true, bluetooth = true)
        activity.findViewById<View>(R.id.buttonDemo).performClick()
        waitFor { activity.floatingView?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.floatingView?.visibility)
        // The first visible IconSwitch in the drawer menu turns the widget off; both the view and
        // the saved settings are checked at once, with no wait.
        activity.binding.recyclerViewMenu.find { it is IconSwitch && it.visibility == View.VISIBLE }!!.performClick()
        assertEquals(View.GONE, activity.floatingView?.visibility)
        assertFalse(Settings.loadSettings(activity).widgetStatus)

        // A freshly started activity has to take the widget state from the saved settings.
        val again = startMainActivity(resumed = true, bluetooth = true)
        again.findViewById<View>(R.id.buttonDemo).performClick()
        waitFor { again.binding.viewDemo.root.visibility == View.GONE }
        assertEquals(View.GONE, again.binding.viewDemo.root.visibility)
        assertEquals(View.GONE, again.floatingView?.visibility)
        val switch = again.binding.recyclerViewMenu.find { it is IconSwitch && it.visibility == View.VISIBLE } as IconSwitch
        // LEFT is the position the switch has to show for the widget being off.
        assertEquals(IconSwitch.Checked.LEFT, switch.checked)
    }

    @Test
    fun firstGaugeShowsItsPanelThenAsksDefaultZnAndSpeech() {
        table.start()
        val activity = startMainActivity(resumed = true, bluetooth = true)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        val panel = activity.binding.viewDemo.deviceLayout
        // The lambda sends on every poll until the panel shows, so a message sent before the app
        // is ready is simply sent again.
        waitFor { link.send(5500, 1); panel.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(activity.binding.viewDemo.textViewDeviceName.text.endsWith("SN: 1234"))
        // The overlay goes and the default-device question follows; yes stores the gauge and asks about Zn.
        activity.answerYes(R.string.dialog_save_as_default_info)
        // Answering yes saves the default device on its own schedule, so this waits before reading
        // it.
        waitFor { Settings.loadSettings(activity).hasDefaultDevice() }
        // The stored default has to be the address of the gauge the link connected.
        assertEquals("00:11:22:33:44:55", Settings.loadSettings(activity).defaultDevice)
        activity.answerYes(R.string.alert_zn_info)
        // The table names a type-6 gauge, which is then asked about speech commands.
        waitFor { activity.dialogShowing(R.string.alert_speech_commands) != null }
        assertTrue(activity.dialogShowing(R.string.alert_speech_commands) != null)
    }

    @Test
    fun blockedGaugeDialogClosesTheScreen() {
        table.start()
        // The blocked list under the table's root names serial 1234, one serial per line.
        File(table.root, "blocked.txt").writeText("1234\n")
        val activity = startMainActivity(resumed = true, bluetooth = true)
        val blocked = activity.getSharedPreferences("blocked", Context.MODE_PRIVATE)
        // The app keeps the blocked serials as a JSON array in the blocked preferences; waiting
        // for it before connecting ensures the check sees the list.
        waitFor { blocked.getString("blockedSN", null) == "[\"1234\"]" }
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        // also sends only while the blocked dialog is not yet up, so polling keeps feeding
        // readings until it appears.
        waitFor { activity.dialogShowing(R.string.blocked_error_message).also { if (it == null) link.send(5500, 1) } != null }
        activity.answerYes(R.string.blocked_error_message)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Closing the screen also drops the GATT connection.
        assertNull(activity.bleService!!.bluetoothGatt)
    }
}

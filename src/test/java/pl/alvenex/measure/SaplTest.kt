/*
 * Exercises the SAPL dialog, which buttonSAPL adds to the measurement fragment's child fragments.
 * The first test turns the inside switch on and checks the mode label and the stored place. The
 * second connects a gauge of device type 6 and picks "Individual extended" for the outside. It
 * feeds ten lift-and-hold readings into the nested extended dialog. It then checks the taken
 * value, the stored mode, the kept measurement type, the interpretation of later readings and the
 * value after reopening.
 */
package pl.alvenex.measure

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.dialogs.SaplExtDialog
import pl.alvenex.model.Settings
import pl.alvenex.packs.waitFor
import pl.alvenex.view.SpinnerEditText
import pl.nexptg.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SaplTest {
    @get:Rule val table = ServedTable()

    @Test
    fun saplDialogSwitchesTheMeasuredPlace() {
        val activity = startMainActivity()
        activity.findViewById<View>(R.id.buttonSAPL).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog sits in the measurement fragment's child fragment manager, not the
        // activity's.
        val dialog = (activity.measurementFragment.childFragmentManager.findFragmentByTag("SaplDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<CompoundButton>(R.id.switchInside)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val mode = activity.findViewById<TextView>(R.id.textViewMode).text.toString()
        assertTrue(mode, mode.contains(activity.getString(R.string.INSIDE), ignoreCase = true))
        // The choice is stored: the settings a restarted app loads keep the inside place.
        assertEquals(1, Settings.loadSettings(activity).activePlace)
    }

    @Test
    fun individualExtendedTakesItsValueAndKeepsTheMeasurementType() {
        table.start()
        // Resumed: the extended dialog takes readings only while the screen is resumed.
        val activity = startMainActivity(resumed = true, bluetooth = true)
        // A type-6 gauge (the served table's header) offers "Individual extended".
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        link.sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" } // the table is in
        // The measurement type before the change, compared at the end to show the SAPL dialog
        // leaves it alone.
        val type = Settings.loadSettings(activity).measurementMode
        activity.findViewById<View>(R.id.buttonSAPL).performClick()
        val fragments = activity.measurementFragment.childFragmentManager
        waitFor { fragments.findFragmentByTag("SaplDialog") != null }
        val saplFragment = fragments.findFragmentByTag("SaplDialog") as DialogFragment
        val sapl = saplFragment.dialog as AlertDialog
        // The field opens a picker dialog, which is then taken as the latest dialog.
        sapl.findViewById<SpinnerEditText>(R.id.spinnerSaplOutside)!!.performClick()
        // The picker lists General, Individual, Individual extended, Off.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // The extended dialog is nested in the SAPL dialog's own child fragments, and readings are
        // fed only once it is resumed.
        waitFor { saplFragment.childFragmentManager.findFragmentByTag("SaplExtDialog")?.isResumed == true }
        val ext = saplFragment.childFragmentManager.findFragmentByTag("SaplExtDialog") as SaplExtDialog
        // Ten readings, each the probe lifted (no reading), then held steady on a 150 µm panel.
        repeat(10) {
            // Two frames at 8600, above both frequency limits of the served header, stand for the
            // lifted probe.
            link.send(8600, 2)
            repeat(15) {
                link.send(5500, 1)
                // After each steady frame, 100 ms of main-looper time lets timed work on the
                // screen run, over fifteen frames a reading.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            }
        }
        val save = (ext.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // The test waits until the dialog enables its save button before pressing it.
        waitFor { save.isEnabled }
        save.performClick()
        val value = sapl.findViewById<EditText>(R.id.editTextSaplOutsideValue)!!
        // Saving fills the outside value field with the steady reading, 150.
        waitFor { value.text.toString() == "150" }
        assertEquals("150", value.text.toString())
        sapl.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming with "Individual extended" chosen stores SAPL mode 3.
        waitFor { Settings.loadSettings(activity).saplMode == 3 }
        assertEquals(3, Settings.loadSettings(activity).saplMode)
        assertEquals(type, Settings.loadSettings(activity).measurementMode)
        // The gauge's readings are read against the extended value: 150 µm is now original paint.
        link.send(8600, 2)
        val interpretation = activity.findViewById<TextView>(R.id.textViewInterpretation)
        // With the 150 μm reference, class index 1 spans 115–185 μm, not the 70–165 μm seen
        // without it.
        val expected = activity.resources.getStringArray(R.array.interpretations)[1] + "\n(115μm - 185μm)"
        // Each check sends one more 150 μm frame, so it waits on a fresh reading.
        waitFor { link.send(5500, 1); interpretation.text.toString() == expected }
        assertEquals(expected, interpretation.text.toString())
        // Reopened and confirmed unchanged, the dialog keeps the extended value.
        activity.findViewById<View>(R.id.buttonSAPL).performClick()
        // Waits for a new SaplDialog instance, not the dismissed one, to be resumed before
        // pressing its button.
        waitFor { (fragments.findFragmentByTag("SaplDialog") as DialogFragment?)?.let { it !== saplFragment && it.isResumed } == true }
        val again = (fragments.findFragmentByTag("SaplDialog") as DialogFragment).dialog as AlertDialog
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming dismisses the dialog, leaving no fragment under the tag.
        waitFor { fragments.findFragmentByTag("SaplDialog") == null }
        assertEquals(150f, Settings.loadSettings(activity).saplExtOutside)
        // The service's reference point holds the same 150, so the gauge's readings keep being
        // read against it.
        assertEquals(150f, activity.bleService!!.referencePointValue)
    }
}

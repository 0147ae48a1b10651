/*
 * Opens the measurement-type dialog and picks its second item. It then checks that the mode label
 * names the single type and that the save button is hidden.
 */
package pl.alvenex.measure

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ModeTest {
    @Test
    fun measurementTypeChoiceIsKeptAndShown() {
        val activity = startMainActivity()
        activity.findViewById<View>(R.id.buttonMode).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog
        // Position 1, the second item, is expected to be the single measurement type.
        dialog.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        val mode = activity.findViewById<TextView>(R.id.textViewMode).text.toString()
        assertTrue(mode, mode.contains(activity.getString(R.string.settings_measurement_type_single), ignoreCase = true))
        // With the single type the save button is GONE, taking no space, rather than merely
        // disabled.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonSave).visibility)
    }
}

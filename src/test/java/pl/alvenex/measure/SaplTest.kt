package pl.alvenex.measure

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.model.Settings
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class SaplTest {
    @Test
    fun saplDialogSwitchesTheMeasuredPlace() {
        val activity = startMainActivity()
        activity.findViewById<View>(R.id.buttonSAPL).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.measurementFragment.childFragmentManager.findFragmentByTag("SaplDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<CompoundButton>(R.id.switchInside)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val mode = activity.findViewById<TextView>(R.id.textViewMode).text.toString()
        assertTrue(mode, mode.contains(activity.getString(R.string.INSIDE), ignoreCase = true))
        // The choice is stored: the settings a restarted app loads keep the inside place.
        assertEquals(1, Settings.loadSettings(activity).activePlace)
    }
}

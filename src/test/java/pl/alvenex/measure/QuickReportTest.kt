/*
 * Runs the quick-report flow on demo readings. The new-report button opens a name dialog, and
 * confirming it sets MainActivity.report. A save then stores the reading under that report's id,
 * and a second press of the same button ends the report.
 */
package pl.alvenex.measure

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.MainActivity
import pl.alvenex.model.DataDBHelper
import pl.nexptg.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class QuickReportTest {
    @Test
    fun quickReportGroupsReadingsUntilStopped() {
        val activity = startMainActivity()
        activity.findViewById<android.view.View>(R.id.buttonDemo).performClick()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        activity.findViewById<android.view.View>(R.id.imageButtonNewReport).performClick()
        ShadowLooper.idleMainLooper()
        // The name dialog is a DialogFragment tagged "ReportDialog", and its AlertDialog holds the
        // name field.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ReportDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextNameInput)!!.setText("Bonnet")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The open report is held in a static on MainActivity, not on the screen instance.
        val report = MainActivity.report!!
        assertEquals("Bonnet", report.name)
        activity.findViewById<android.view.View>(R.id.buttonSave).performClick()
        // One reading stored under the report's id shows the save went into the report.
        assertEquals(1, DataDBHelper(RuntimeEnvironment.getApplication()).getData(report.id).size)
        // Pressed while a report is open, the same button ends it instead of asking for a name.
        activity.findViewById<android.view.View>(R.id.imageButtonNewReport).performClick()
        assertNull(MainActivity.report)
    }
}

package pl.alvenex.reports

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.view.CarView
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun modulesFillTheSavedReport() {
        serveGaugeService()
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        settle()
        val back = { activity.onBackPressedDispatcher.onBackPressed(); settle() }
        activity.findViewById<View>(R.id.buttonReportMeasurementOutside).performClick()
        settle()
        assertTrue(activity.findViewById<View>(R.id.container).all().any { it is CarView })
        back()
        activity.findViewById<View>(R.id.buttonReportInfo).performClick()
        settle()
        back()
        activity.findViewById<View>(R.id.buttonReportTire).performClick()
        settle()
        back()
        activity.findViewById<View>(R.id.buttonReportComment).performClick()
        settle()
        activity.findViewById<View>(R.id.container).all().filterIsInstance<EditText>().single().setText("Rear bumper repainted")
        back()
        activity.findViewById<EditText>(R.id.editTextName).setText("Modules")
        activity.findViewById<View>(R.id.spinnerPdf).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        activity.findViewById<View>(R.id.buttonReportSave).performClick()
        settle()
        activity.supportFragmentManager.confirm()
        settle(100)
        val report = activity.reportManager.getReports().single { it.name == "Modules" }
        assertEquals("Rear bumper repainted", report.comment)
        assertEquals(4, JSONArray(report.tires).length())
    }
}

/*
 * Robolectric tests of the reports list on the main screen. The first test stores two reports,
 * each with a PDF file, then opens drawer entry 1. It finds the ReportsListFragment nested under
 * the activity's fragments and checks search, opening, sharing and deleting a row. The second test
 * checks that the list's new-report button starts a NewReportActivity that can be built from that
 * intent. Layout, looper and dialog steps go through the helpers in Screens.kt.
 */
package pl.alvenex.reports

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.alvenex.misc.assertSoon
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.fragments.ReportsListFragment
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.Report
import pl.alvenex.model.ReportWithPhotos
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ReportsListTest {
    @Test
    fun reportsOpenSearchShareAndDelete() {
        val app = RuntimeEnvironment.getApplication()
        // The last assertion reads back through this same manager, so the deletion is checked in
        // storage and not only in the list.
        val manager = ReportManager(app, PrefManager(app))
        listOf("Golf", "Astra").forEach { name ->
            val report = Report().apply { this.name = name; createdAt = 1700000000 }
            manager.addReportAndPhotos(ReportWithPhotos(report, arrayListOf()))
            File(app.filesDir, "reports").mkdirs()
            // Each report gets a file under filesDir/reports, named by its reportName, holding
            // just a PDF header, so its row has a document to open and share.
            File(app.filesDir, "reports/" + report.reportName).writeText("%PDF-1.4")
        }
        val activity = openFromDrawer(1)
        // Without a measure and layout pass the pager creates no pages, so the list fragment would
        // not exist yet.
        activity.findViewById<android.view.View>(R.id.viewPager).layOut()
        // The list sits in the child fragment manager of one of the activity's fragments; single()
        // fails on none or on more than one.
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReportsListFragment>().single()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recyclerViewReport)
        assertSoon(2) { rows.adapter!!.itemCount }
        // "gol" matches only "Golf", so the test expects the search to ignore case.
        list.requireView().findViewById<EditText>(R.id.editTextSearch).setText("gol")
        assertSoon(1) { rows.adapter!!.itemCount }
        // The filtered list is laid out again so a view holder exists at position 0.
        rows.layOut()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.imageButtonReportShare).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.imageButtonReportDelete).performClick()
        // Deleting asks first, so the dialog must be up before confirm() looks for it.
        settle()
        list.childFragmentManager.confirm()
        // Only Astra is left, which shows that position 0 of the filtered list was Golf.
        assertSoon(listOf("Astra")) { manager.getReports().map { it.name } }
    }

    @Test
    fun newReportOpensFromTheListWhileTheMainScreenLives() {
        val activity = openFromDrawer(1)
        activity.findViewById<android.view.View>(R.id.viewPager).layOut()
        settle()
        activity.findViewById<android.view.View>(R.id.buttonNewReport).performClick()
        val started = shadowOf(activity).nextStartedActivity
        val report = Robolectric.buildActivity(NewReportActivity::class.java, started).setup().get()
        assertEquals(activity.getString(R.string.report), report.title)
    }
}

/*
 * Tests deleting from the reports list. Each deletion test first stores a "Golf" report with a
 * photo file and a PDF file. The list tab is reached through the drawer and pager. The tests check
 * that deleting a row, or deleting everything after select-all in multiselect mode, raises a
 * MessageDialog before anything is removed. Once confirmed, the database row, the PDF and the
 * photo must all be gone. A last test checks that demo mode lists the demo report.
 */
package pl.alvenex.reports

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.alvenex.activities.MainActivity
import pl.alvenex.fragments.ReportsListFragment
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.Report
import pl.alvenex.model.ReportPhoto
import pl.alvenex.model.ReportWithPhotos
import pl.alvenex.packs.waitFor
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ReportsHandlersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = ReportManager(app, PrefManager(app))

    /** A stored report "Golf" with its PDF under filesDir/reports and one photo file. */
    private fun storedReport(): Pair<File, File> {
        // The photo's full path is what gets stored in the photo record.
        val photo = File(app.filesDir, "photo.jpeg").apply { writeText("jpeg") }
        val report = Report().apply { name = "Golf"; createdAt = 1700000000 }
        manager.addReportAndPhotos(ReportWithPhotos(report, arrayListOf(ReportPhoto(0, 0, photo.path, ""))))
        // The PDF is written where the screen looks for it, under filesDir/reports with the
        // report's reportName.
        val pdf = File(app.filesDir, "reports/" + report.reportName).apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        return pdf to photo
    }

    /** The Reports screen's tab of type [T], picked from the drawer. */
    private inline fun <reified T : Fragment> MainActivity.tab(): T {
        // Drawer entry 1 is the reports screen, and its pager is laid out so that the tabs get
        // views.
        pick(1)
        findViewById<View>(R.id.viewPager).layOut()
        // Waits until a fragment of type T exists and has a view; single() then fails if there is
        // none or more than one.
        waitFor { supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()
    }

    /**
     * Waits for the MessageDialog and returns whether it is there, so the caller asserts on the
     * result.
     */
    private fun Fragment.asked() = run { waitFor { childFragmentManager.findFragmentByTag("MessageDialog") != null }; childFragmentManager.findFragmentByTag("MessageDialog") != null }

    private fun ReportsListFragment.rows(count: Int): RecyclerView {
        val rows = requireView().findViewById<RecyclerView>(R.id.recyclerViewReport)
        // Waits until the adapter holds count rows, then lays the list out so that view holders
        // can be looked up.
        waitFor { rows.adapter!!.itemCount == count }
        return rows.apply { layOut() }
    }

    @Test
    fun deletedReportLeavesNoFiles() {
        val (pdf, photo) = storedReport()
        val list = mainScreen().tab<ReportsListFragment>()
        // Taps the delete button on row 0, the only stored report.
        list.rows(1).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageButtonReportDelete).performClick()
        assertTrue(list.asked())
        list.childFragmentManager.confirm()
        // The files are removed asynchronously, so the test waits for both before asserting.
        waitFor { !pdf.exists() && !photo.exists() }
        assertFalse(pdf.exists() || photo.exists())
        assertEquals(0, manager.getReports().size)
    }

    @Test
    fun deleteSelectedAsksFirst() {
        val (pdf, _) = storedReport()
        val activity = mainScreen()
        val list = activity.tab<ReportsListFragment>()
        list.rows(1)
        // Multiselect mode has to be on before select-all and delete-all are used.
        shadowOf(activity).clickMenuItem(R.id.menu_multiselect)
        list.requireView().findViewById<View>(R.id.buttonSelectAll).performClick()
        list.requireView().findViewById<View>(R.id.buttonDeleteAll).performClick()
        assertTrue(list.asked())
        // Before confirmation the report is still stored.
        assertEquals(1, manager.getReports().size)
        list.childFragmentManager.confirm()
        // Both the database row and the PDF must go after confirming.
        waitFor { manager.getReports().isEmpty() && !pdf.exists() }
        assertEquals(0, manager.getReports().size)
        assertFalse(pdf.exists())
    }

    @Test
    fun demoReportListedInDemoMode() {
        val activity = mainScreen()
        activity.findViewById<View>(R.id.buttonDemo).performClick()
        val rows = activity.tab<ReportsListFragment>().rows(1)
        // The row text is trimmed before it is compared with the demo report's name.
        assertEquals("Report 1 (demo)", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewReportName).text.toString().trim())
    }
}

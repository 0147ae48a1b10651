/*
 * Checks report storage at two levels. The first test takes the report manager from the app's
 * generated singleton component and round-trips a report with one photo and a points pack through
 * add, read and delete. It does the same for an item through NApp's item manager. The second test
 * writes one measurement straight through DataDBHelper, sets the measurement unit to 1 and expects
 * the first history row to show the reading in mils.
 */
package pl.alvenex.reports

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.alvenex.ConfigKt
import pl.alvenex.NApp
import pl.alvenex.SingletonComponentImpl
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Item
import pl.alvenex.model.Measurement
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Report
import pl.alvenex.model.ReportPhoto
import pl.alvenex.model.ReportWithPhotos
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ManagersTest {
    @Test
    fun reportWithPhotosPointsPackAndItemAreSavedReadBackAndDeleted() {
        // The managers as the app's singleton component hands them out.
        val manager = (NApp.app.generatedComponent() as SingletonComponentImpl).reportManagerProvider.get() as ReportManager
        // A report named "Passat" with one photo record whose file name and comment are read back
        // below.
        manager.addReportAndPhotos(ReportWithPhotos(Report().apply { name = "Passat" }, mutableListOf(ReportPhoto(0, 0, "report_1.jpeg", "Scratch"))))
        // The pack's last argument, "sedan", is the key that getPointsPack filters on below.
        manager.addPointsPack(PointsPack(0, "Roof", 0, "{}", ConfigKt.Bodywork.SEDAN, "sedan"))
        // getReportsWithPhotos is suspending, so it runs in runBlocking; its pair's second value
        // is the list, and single() fails unless exactly one report was stored.
        val saved = runBlocking { manager.getReportsWithPhotos() }.second.single()
        assertEquals(listOf("Passat", "report_1.jpeg", "Scratch"), listOf(saved.report.name, saved.photos.single().fileName, saved.photos.single().comment))
        val pack = manager.getPointsPack("sedan").single()
        assertEquals("Roof", pack.name)
        manager.deleteReportAndPhotos(saved)
        manager.deletePointsPack(pack)
        // Both deletes must leave their tables empty; the reports list and the full pack list are
        // checked in one assertion.
        assertTrue(runBlocking { manager.getReportsWithPhotos() }.second.isEmpty() && manager.getPointsPacks().isEmpty())

        val items = NApp.app.itemManager
        // addItem returns a nullable id that is written back onto the item before deleteItem is
        // given that item; a null id fails here through !!.
        val item = Item(name = "Colour", position = 9, removable = true).apply { id = items.addItem(this)!! }
        assertEquals(listOf("Colour"), items.getItems().map { it.name })
        items.deleteItem(item)
        assertTrue(items.getItems().isEmpty())
    }

    @Test
    fun historyShowsReadingsInMilsWhenThatUnitIsSet() {
        // The helper is closed straight after the insert, before the activity reads the same
        // database.
        DataDBHelper(RuntimeEnvironment.getApplication()).apply {
            addMeasurement(Measurement().apply { reportId = 1; date = "2026-01-02 10:00"; timestamp = 1000; materialTypeName = "Fe"; value = 127f }, 2)
            close()
        }
        // Unit 1 is the setting that the expected "mils" text below relies on.
        NApp.app.appSettings.measurementUnit = 1
        // Drawer entry 2 opens the history screen, whose fragment sits directly in the activity's
        // fragment manager.
        val activity = openFromDrawer(2)
        val history = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single().requireView()
        val list = history.findViewById<RecyclerView>(R.id.historyRecyclerView).apply { layOut() }
        // The stored 127 shows as 127 / 25.4 = 5.00, printed with two decimals and no space before
        // "mils".
        assertEquals("5.00mils", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewValue).text.toString())
    }
}

/*
 * Exercises the report editor screen and the PDF it writes. The main test switches on demo mode
 * and fills each module. That covers outside and inside measurements, the brand, a gallery photo,
 * a tyre size and a comment. It then picks the second PDF choice, saves and confirms. It reads the
 * PDF's text and image sizes with PdfBox, then reopens the report from the reports list and
 * compares every module with what was entered. The other tests cover the tyre rows' copy button
 * and input limits, and what survives when NewReportActivity is recreated.
 */
package pl.alvenex.reports

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import pl.alvenex.misc.assertSoon
import pl.alvenex.misc.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.adapters.ReportTiresAdapter
import pl.alvenex.dialogs.MediaChooserDialogFragment
import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.fragments.ReportsListFragment
import pl.alvenex.view.CarView
import pl.alvenex.view.SpinnerEditText
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    /**
     * Row 0 of the only RecyclerView under the view must already be bound, or the !! throws; its
     * editTextSize1 field is returned.
     */
    private fun View.firstTire() = all().filterIsInstance<RecyclerView>().single().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.editTextSize1)

    /**
     * Reads value 0 of every point in the only CarView's project and drops the " - " entries,
     * which leaves just the measured points.
     */
    private fun View.measuredValues() = all().filterIsInstance<CarView>().single().project!!.getAllPoints().map { it.point.getValue(0) }.filter { it != " - " }

    @Test
    fun modulesFillTheSavedReportItsPdfAndTheReopenedReport() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "car.png")
        // A 1000 × 500 photo; the PDF check below expects some page to hold an 800 × 400 image,
        // which has the same 2:1 shape.
        picked.outputStream().use { Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the logo as the Logos screen saves it (LogosTest); the watermark is the default one
        File(app.filesDir, "logo.png").outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val main = mainScreen()
        main.findViewById<View>(R.id.buttonDemo).performClick()
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        // Both the outside and the inside projects have to be loaded before measuring, since the
        // test measures each one.
        assertTrue(waitFor { activity.project != null && activity.projectInside != null })
        // The returned values are looked for later as whole lines of the PDF text and in the
        // reopened report.
        val outside = activity.measure(R.id.buttonReportMeasurementOutside)
        val inside = activity.measure(R.id.buttonReportMeasurementInside)
        // The brand field is found by its label string rather than by an id.
        activity.open(R.id.buttonReportInfo).field(activity.getString(R.string.brand)).setText("Skoda")
        activity.back()
        activity.open(R.id.buttonReportPhotos).findViewById<View>(R.id.buttonAddPhoto).performClick()
        settle()
        val photos = activity.supportFragmentManager.fragments.filterIsInstance<ReportPhotosFragment>().single()
        photos.childFragmentManager.fragments.filterIsInstance<MediaChooserDialogFragment>().single().requireView().findViewById<View>(R.id.buttonGallery).performClick()
        // (the main screen's permission requests are started too)
        val pick = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_GET_CONTENT }
        assertEquals("image/*", pick.type)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Waits until the photos list holds exactly one entry before leaving the module.
        assertSoon(1) { photos.requireView().findViewById<RecyclerView>(R.id.recyclerViewPhotos).adapter!!.itemCount }
        activity.back()
        activity.open(R.id.buttonReportTire).firstTire().setText("205")
        activity.back()
        activity.open(R.id.buttonReportComment).all().filterIsInstance<EditText>().single().setText("Rear bumper repainted")
        activity.back()
        activity.findViewById<EditText>(R.id.editTextName).setText("Modules")
        activity.findViewById<View>(R.id.spinnerPdf).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        activity.findViewById<View>(R.id.buttonReportSave).performClick()
        settle()
        // The save click raises a question that is confirmed through the activity's fragment
        // manager.
        activity.supportFragmentManager.confirm()
        assertTrue(waitFor { shadowOf(activity).resultCode == 200 }) // saved, its PDF written

        // Filtering by name picks the saved report even if other reports exist.
        val report = activity.reportManager.getReports().single { it.name == "Modules" }
        // The PDF is looked up under filesDir/reports by the report's reportName.
        PDDocument.load(File(app.filesDir, "reports/" + report.reportName)).use { doc ->
            val text = PDFTextStripper().getText(doc)
            // Each expected text is passed as the assertion message, so a failure names the
            // missing one; the tyre size is followed by "/" in the PDF.
            listOf("Modules", "Skoda", "205/", "Rear bumper repainted").forEach { assertTrue(it, text.contains(it)) }
            assertTrue(text.lines().containsAll(listOf(outside, inside)))
            // For each page, lists every XObject as "width x height"; the cast fails if a page
            // carries an XObject that is not an image.
            val images = doc.pages.map { page -> page.resources.xObjectNames.map { (page.resources.getXObject(it) as PDImageXObject).run { "${width}x$height" } } }
            // The watermark is compared at the decoded size of the drawable resource.
            val watermark = BitmapFactory.decodeResource(app.resources, R.drawable.watermark).run { "${width}x$height" }
            // The watermark is on every page, the 400 × 200 logo is on page 0 and the photo is on
            // some page as 800 × 400; the whole size list is shown on failure.
            assertTrue(images.toString(), images.all { watermark in it } && "400x200" in images[0] && images.any { "800x400" in it })
        }

        // Edit on the report's row in the reports list opens it again with the saved values.
        main.pick(1)
        // The pager is laid out before looking for the reports list page.
        main.findViewById<View>(R.id.viewPager).layOut()
        val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReportsListFragment>().single()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recyclerViewReport)
        assertSoon(2) { rows.adapter!!.itemCount } // with the demo report, demo mode being on
        // The list is laid out so that view holders exist for both rows.
        rows.layOut()
        (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.textViewReportName).text.startsWith("Modules\n") }
            .findViewById<View>(R.id.imageButtonReportEdit).performClick()
        // The reopened screen is built from the NewReportActivity intent that the edit click
        // started, after skipping any other started activities.
        val reopened = Robolectric.buildActivity(NewReportActivity::class.java, generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewReportActivity::class.java.name }).setup().get()
        // The name field is filled asynchronously, so the check waits for "Modules".
        assertSoon("Modules") { reopened.findViewById<EditText>(R.id.editTextName).text.toString() }
        // Both projects have to load before the measurement screens are read.
        assertTrue(waitFor { reopened.project != null && reopened.projectInside != null })
        // Only the one point measured outside may carry a value on reopening.
        assertEquals(listOf(outside), reopened.open(R.id.buttonReportMeasurementOutside).measuredValues())
        reopened.back()
        assertEquals(listOf(inside), reopened.open(R.id.buttonReportMeasurementInside).measuredValues())
        reopened.back()
        // The label is taken from the first activity, which shares resources with the reopened
        // one.
        assertEquals("Skoda", reopened.open(R.id.buttonReportInfo).field(activity.getString(R.string.brand)).text.toString())
        reopened.back()
        assertEquals(1, reopened.open(R.id.buttonReportPhotos).findViewById<RecyclerView>(R.id.recyclerViewPhotos).adapter!!.itemCount)
        reopened.back()
        assertEquals("205", reopened.open(R.id.buttonReportTire).firstTire().text.toString())
        reopened.back()
        assertEquals("Rear bumper repainted", reopened.open(R.id.buttonReportComment).all().filterIsInstance<EditText>().single().text.toString())
    }

    @Test
    fun firstTireRowLendsItsMakerAndMeasurementsTakeTwoDecimals() {
        // Demo mode is switched on before the report screen is built.
        mainScreen().findViewById<View>(R.id.buttonDemo).performClick()
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        val rows = activity.open(R.id.buttonReportTire).all().filterIsInstance<RecyclerView>().single()
        val row = { position: Int -> rows.findViewHolderForAdapterPosition(position)!!.itemView }
        // Of the first four tyre rows, only row 0 shows the copy button.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), (0..3).map { row(it).findViewById<View>(R.id.buttonCopy).visibility })
        val tires = (rows.adapter as ReportTiresAdapter).items
        // The maker is set on the adapter's model directly, not through the view.
        tires[0].manufacturerId = 3
        row(0).findViewById<View>(R.id.buttonCopy).performClick()
        // Copying from row 0 gives all four tyres maker 3.
        assertEquals(listOf(3, 3, 3, 3), tires.map { it.manufacturerId })
        // The rows are laid out again before row 0's field is read.
        rows.layOut()
        val measurement = row(0).findViewById<EditText>(R.id.editTextM1)
        measurement.setText("1234567")
        // A seven-digit value is rejected as a whole and leaves the field empty.
        assertEquals("", measurement.text.toString())
        measurement.setText("12345")
        measurement.append(".67")
        // Five whole digits are accepted, and appending ".67" gives two decimals.
        assertEquals("12345.67", measurement.text.toString())
    }

    @Test
    fun recreatedReportScreenLetsGoOfTheGaugeServiceAndClosesTheSaplDialogs() {
        mainScreen().findViewById<View>(R.id.buttonDemo).performClick()
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(NewReportActivity::class.java).setup()
        val first = controller.get()
        assertTrue(waitFor { first.project != null })
        MainActivity.deviceType = 6 // offers Individual extended (TestApp sets it back for the next test)
        // The Sapl menu item is delivered directly as a RoboMenuItem.
        first.onOptionsItemSelected(RoboMenuItem(R.id.menu_sapl))
        settle(5)
        val sapl = first.supportFragmentManager.findFragmentByTag("SaplDialog") as DialogFragment
        // Tapping the outside spinner opens a list dialog.
        sapl.dialog!!.findViewById<SpinnerEditText>(R.id.spinnerSaplOutside)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        settle(5)
        assertTrue(sapl.childFragmentManager.findFragmentByTag("SaplExtDialog") != null)
        // Their settings and callbacks are gone with the old screen, so they are not shown again.
        controller.recreate()
        settle(5)
        // The first activity's serviceConnection must be among the connections that were unbound.
        assertTrue(first.serviceConnection in shadowOf(first.application).unboundServiceConnections)
        // The recreated activity must have no SaplDialog.
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("SaplDialog"))
    }

    @Test
    fun turnedMeasurementScreenKeepsTheReportsCarBodies() {
        mainScreen().findViewById<View>(R.id.buttonDemo).performClick()
        val controller = Robolectric.buildActivity(NewReportActivity::class.java).setup()
        assertTrue(waitFor { controller.get().project != null && controller.get().projectInside != null })
        // The report is taken from the view model so that its fields can be checked after
        // recreation.
        val report = controller.get().viewModel.reportWithPhotos.value!!.report!!
        val outside = report.project
        // The inside project's id is expected to appear inside report.projectInside afterwards.
        val inside = controller.get().projectInside!!.id
        // The inside measurement screen is left open while the activity is recreated.
        controller.get().open(R.id.buttonReportMeasurementInside)
        controller.recreate()
        settle(5)
        // Leaving the measurement screen after recreation is the step whose effect on the car
        // bodies is checked.
        controller.get().back()
        assertEquals(outside, report.project)
        // orEmpty turns a null projectInside into a plain failure, with the field's value as the
        // message.
        assertTrue(report.projectInside, report.projectInside.orEmpty().contains(inside))
    }
}

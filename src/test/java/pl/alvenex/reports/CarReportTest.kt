/*
 * Tests saving a report from NewReportActivity and the file written under filesDir/reports. The
 * first test picks the second PDF type and checks that the file starts with the PDF header and
 * ends with the EOF marker. The second keeps the default type and adds a demo reading, a brand and
 * a logo. It then reads the output as text lines and checks it page by page.
 */
package pl.alvenex.reports

import android.graphics.Bitmap
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import pl.alvenex.misc.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import pl.alvenex.activities.NewReportActivity
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class CarReportTest {
    @Test
    fun savedReportIsStoredWithItsPdf() {
        val app = RuntimeEnvironment.getApplication()
        // Called inside the test, before the report activity is built.
        pl.alvenex.packs.noGaugeService()
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        // The form is used only once project is loaded.
        assertTrue(waitFor { activity.project != null })
        activity.findViewById<EditText>(R.id.editTextName).setText("Golf 2026")
        // the PDFBox type (the default type: defaultTypePdfHoldsTheReportsValues)
        activity.findViewById<android.view.View>(R.id.spinnerPdf).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        activity.findViewById<android.view.View>(R.id.buttonReportSave).performClick()
        settle()
        activity.supportFragmentManager.confirm()
        assertTrue(waitFor { shadowOf(activity).resultCode == 200 }) // saved, its PDF written
        val report = activity.reportManager.getReports().single { it.name == "Golf 2026" }
        // ISO_8859_1 maps every byte to one character, so binary parts of the PDF cannot break the
        // read.
        val pdf = File(app.filesDir, "reports/" + report.reportName).readText(Charsets.ISO_8859_1)
        // trimEnd accepts a line break after the end marker.
        assertTrue(pdf.startsWith("%PDF-") && pdf.trimEnd().endsWith("%%EOF"))
    }

    @Test
    fun defaultTypePdfHoldsTheReportsValues() {
        val app = RuntimeEnvironment.getApplication()
        mainScreen().findViewById<android.view.View>(R.id.buttonDemo).performClick()
        // the company logo as the Logos screen saves it (400 wide)
        File(app.filesDir, "logo.png").outputStream().use { Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        assertTrue(waitFor { activity.project != null })
        // measure returns the reading as shown; the same text must appear in the PDF.
        val outside = activity.measure(R.id.buttonReportMeasurementOutside)
        activity.open(R.id.buttonReportInfo).field(activity.getString(R.string.brand)).setText("Skoda")
        activity.back()
        activity.findViewById<EditText>(R.id.editTextName).setText("Default type")
        activity.findViewById<android.view.View>(R.id.buttonReportSave).performClick()
        settle()
        activity.supportFragmentManager.confirm()
        assertTrue(waitFor { shadowOf(activity).resultCode == 200 })
        val report = activity.reportManager.getReports().single { it.name == "Default type" }
        // written by the framework's PdfDocument, whose engine PdfDocumentStandIn stands in for
        val pdf = File(app.filesDir, "reports/" + report.reportName).readLines()
        assertEquals(PdfDocumentStandIn.HEADER, pdf[0])
        assertTrue(pdf.containsAll(listOf("Default type", outside, "Skoda")))
        // the logo (400x160) fitted into its 140x80 box on the start page and its 100x50 box above
        // the others; the built-in watermark (420x594) fitted over each page after the start page
        val pages = pdf.joinToString("\n").split("\npage ").drop(1).map { it.lines() }
        assertTrue("bitmap 140x56" in pages[0])
        // Every page after the first must hold both the small logo and the watermark.
        assertTrue(pages.size > 1 && pages.drop(1).all { it.containsAll(listOf("bitmap 100x40", "bitmap 595x842")) })
    }
}

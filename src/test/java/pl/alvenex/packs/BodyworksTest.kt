/*
 * Tests that a body type published in a StandInServer catalogue is offered, downloaded under a
 * progress dialog, and then selectable on the report screen. setUp publishes the bundled sedan
 * model under the id "coupe" and the name "Coupe". It also points the app at the server through
 * the "nexptg.server" system property and sets the static MainActivity.deviceType. tearDown
 * restores both, then stops the server and removes its directory.
 */
package pl.alvenex.packs

import android.content.DialogInterface
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.ModelType
import pl.nexptg.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BodyworksTest {
    /**
     * Runs at construction, before setUp and before any activity exists, so binding to the gauge
     * service fails from the start.
     */
    init { noGaugeService() }

    /**
     * JUnit builds a new instance for each test, so each test gets its own directory and server.
     */
    private val data = Files.createTempDirectory("standin").toFile()
    private val server = StandInServer(data, "")
    /**
     * The field is static and shared between tests, so it is saved here and restored in tearDown.
     */
    private val deviceType = MainActivity.deviceType

    @Before
    fun setUp() {
        // One body in the catalogue: the bundled sedan under the id "coupe".
        val coupe = File(data, "bodyworks/coupe")
        File("src/main/assets/models/sedan").copyRecursively(coupe)
        // The new id and name set it apart from the bundled sedan; "Coupe" is the text the spinner
        // and the progress dialog must show.
        val project = JSONObject(File(coupe, "project.json").readText()).put("id", "coupe").put("name", "Coupe")
        File(coupe, "project.json").writeText(project.toString())
        System.setProperty("nexptg.server", server.url())
        MainActivity.deviceType = 6
    }

    @After
    fun tearDown() {
        MainActivity.deviceType = deviceType
        System.clearProperty("nexptg.server")
        server.stop()
        data.deleteRecursively()
    }

    @Test
    fun newBodyIsOfferedDownloadedAndUsable() {
        val report = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        waitFor { report.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
        val offer = (report.supportFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment).dialog as AlertDialog
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val body = File(RuntimeEnvironment.getApplication().filesDir, "bodyworks/coupe/project.json")
        // Once the type is listed, the downloaded project.json is expected under
        // filesDir/bodyworks/coupe.
        waitFor { report.binding.spinnerType.items.any { (it as ModelType).projectId == "coupe" } }
        assertTrue(body.isFile)
        // The progress dialog followed the body to its end and closed.
        waitFor { report.supportFragmentManager.findFragmentByTag("ProgressDialog") == null }
        // The progress dialog is found among all dialogs shown so far, because its fragment is
        // already gone by this point.
        val progress = ShadowDialog.getShownDialogs().single { it.findViewById<ProgressBar>(R.id.progressBar) != null }
        val bar = progress.findViewById<ProgressBar>(R.id.progressBar)
        assertEquals("Coupe", progress.findViewById<TextView>(R.id.textViewLoading).text.toString())
        // A full bar means the download reported its end.
        assertEquals(bar.max, bar.progress)
        assertNull(report.supportFragmentManager.findFragmentByTag("ProgressDialog"))

        report.binding.spinnerType.selectItemWithCallback(report.binding.spinnerType.items.first { (it as ModelType).projectId == "coupe" })
        // Lets the selection callback run before the chosen project is checked.
        ShadowLooper.idleMainLooper()
        assertEquals("Coupe", report.binding.spinnerType.text.toString())
        assertEquals("coupe", report.project?.id)

        // With every body downloaded nothing more is offered.
        val next = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        // The test waits for the refresh item on the new screen before checking that no offer
        // appeared.
        waitFor { next.menuRefresh?.isVisible == true }
        assertNull(next.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }
}

/*
 * Tests the sync screen and syncing after a report save against a StandInServer on a fresh
 * temporary directory. Before each test the directory gets a users file of accepted logins; after
 * each test the server is stopped and the directory deleted. Tests submit the SyncFragment form
 * through openSync and the sync extension, then wait for the stored sync timestamp or for upload
 * files under sync/<login>. They then read each upload's JSON "data" object and its "history" and
 * "reports" arrays.
 */
package pl.alvenex.misc

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.fragments.SyncFragment
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Measurement
import pl.alvenex.model.Report
import pl.alvenex.model.ReportWithPhotos
import pl.alvenex.reports.confirm
import pl.alvenex.reports.settle
import pl.nexptg.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    /**
     * Shared with the server: the users file is written here, and sent() reads the uploads back
     * from sync/<login>.
     */
    private lateinit var data: File
    private lateinit var server: StandInServer

    @Before
    fun start() {
        data = kotlin.io.path.createTempDirectory("sync").toFile()
        // Two accepted logins, one per line; the sync extension always types the password given
        // here, so any login missing from this file is expected to be refused.
        File(data, "sync-users.txt").writeText("anna:secret\neve:secret\n")
        server = StandInServer(data, "k")
    }

    @After
    fun stop() {
        server.stop()
        data.deleteRecursively()
    }

    /**
     * Sorted by name so indexes stay stable between calls. A login with no upload yet has no
     * directory, so listFiles returns null and the result is an empty list, and size checks inside
     * waitFor just keep waiting.
     */
    private fun sent(login: String = "anna") = File(data, "sync/$login").listFiles()?.sortedBy { it.name } ?: emptyList()

    /**
     * Waits for the fragment's view, since the sync extension and the assertions reach the form
     * through requireView, which throws until the view exists.
     */
    private fun openSync(): Pair<MainActivity, SyncFragment> {
        val activity = mainActivity().get()
        val fragment = SyncFragment.newInstance()
        activity.showFragment(R.string.sync, fragment, false)
        waitFor { fragment.view != null }
        return activity to fragment
    }

    /**
     * The click only starts the sync, so every caller waits for its effect afterward.
     */
    private fun SyncFragment.sync(url: String, login: String) {
        requireView().findViewById<EditText>(R.id.editTextSyncApi).setText(url)
        requireView().findViewById<EditText>(R.id.editTextSyncLogin).setText(login)
        requireView().findViewById<EditText>(R.id.editTextSyncPassword).setText("secret")
        requireView().findViewById<TextView>(R.id.buttonSync).performClick()
    }

    @Test
    fun syncButtonSendsToTheServerAndShowsTheTime() {
        val app = RuntimeEnvironment.getApplication()
        // One reading of 120 for report 1; the first upload should give it back as
        // history[0].data[0].value.
        DataDBHelper(app).addMeasurement(Measurement().apply { reportId = 1; timestamp = System.currentTimeMillis(); value = 120f }, 2)
        ReportManager(app, PrefManager(app)).addReportAndPhotos(ReportWithPhotos(Report().apply { name = "Golf" }, arrayListOf()))
        val (activity, fragment) = openSync()
        fragment.sync(server.url() + "/sync", "bob")
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.sync_api_error_auth)) })
        // Listed login but wrong path gives the wrong-link error. Neither failure may record a
        // sync, so the timestamp must still be 0.
        fragment.sync(server.url() + "/nowhere", "anna")
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.sync_api_error_wrong_link)) })
        assertEquals(0L, NApp.app.appSettings.syncTimestamp)
        fragment.sync(server.url() + "/sync", "anna")
        assertTrue(waitFor { NApp.app.appSettings.syncTimestamp > 0 })
        // single() also proves that the failed attempts stored no upload.
        val held = JSONObject(sent().single().readText()).getJSONObject("data")
        assertEquals(120.0, held.getJSONArray("history").getJSONObject(0).getJSONArray("data").getJSONObject(0).getDouble("value"), 0.01)
        assertEquals("Golf", held.getJSONArray("reports").getJSONObject(0).getString("name"))
        val lastSync = fragment.requireView().findViewById<TextView>(R.id.textViewLastSync).text.toString()
        // After a successful sync the label must not end in "-". It is passed as the message, so a
        // failure shows the label's text.
        assertTrue(lastSync, !lastSync.endsWith("-"))
        assertTrue(activity.window.decorView.shows(activity.getString(R.string.sync_success)))
        // The next sync leaves out the history the server already holds.
        val first = NApp.app.appSettings.syncTimestamp
        fragment.sync(server.url() + "/sync", "anna")
        // Done once the app has taken the answer, not only once the server holds the data.
        assertTrue(waitFor { sent().size == 2 && NApp.app.appSettings.syncTimestamp > first })
        assertEquals(0, JSONObject(sent()[1].readText()).getJSONObject("data").getJSONArray("history").length())
        // Another login has none of it yet: it gets the whole history.
        fragment.sync(server.url() + "/sync", "eve")
        // This login had no directory yet, so one file is exactly this sync's upload.
        assertTrue(waitFor { sent("eve").size == 1 })
        val again = JSONObject(sent("eve")[0].readText()).getJSONObject("data").getJSONArray("history")
        assertEquals(120.0, again.getJSONObject(0).getJSONArray("data").getJSONObject(0).getDouble("value"), 0.01)
    }

    /** Saves a report named [name] on the report screen (the PDFBox type: the default type's PdfDocument has no native side here). */
    private fun saveReport(name: String) {
        // project is set asynchronously, so the form is touched only after it is set.
        val screen = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        assertTrue(waitFor { screen.project != null })
        screen.findViewById<EditText>(R.id.editTextName).setText(name)
        screen.findViewById<View>(R.id.spinnerPdf).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        screen.findViewById<View>(R.id.buttonReportSave).performClick()
        settle()
        screen.supportFragmentManager.confirm()
    }

    @Test
    fun reportSaveSyncsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Saved before the main activity starts, so saving the report alone is expected to upload,
        // without the sync screen ever being opened.
        NApp.app.appSettings.apply { syncApi = server.url() + "/sync"; syncLogin = "anna"; syncPassword = "secret"; save(app) }
        mainActivity()
        saveReport("Golf 2026")
        assertTrue(waitFor { sent().size == 1 })
        val reports = JSONObject(sent()[0].readText()).getJSONObject("data").getJSONArray("reports")
        assertEquals("Golf 2026", reports.getJSONObject(0).getString("name"))
    }

    @Test
    fun clearAsksThenEmptiesTheForm() {
        val (_, fragment) = openSync()
        // These settings change after the form was filled, so loadSettings is needed to copy them
        // into the fields.
        NApp.app.appSettings.apply { syncApi = server.url() + "/sync"; syncLogin = "anna"; save(fragment.requireContext()) }
        fragment.loadSettings()
        fragment.requireView().findViewById<TextView>(R.id.buttonSyncClear).performClick()
        // Clearing is expected only after this confirmation is answered.
        fragment.confirm()
        assertTrue(waitFor { NApp.app.appSettings.syncApi == "" })
        assertEquals("", fragment.requireView().findViewById<EditText>(R.id.editTextSyncApi).text.toString())
        assertTrue(!fragment.requireView().findViewById<TextView>(R.id.buttonSync).isEnabled)
    }
}

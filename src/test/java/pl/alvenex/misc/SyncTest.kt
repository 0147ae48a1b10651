package pl.alvenex.misc

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.fragments.SyncFragment
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Measurement
import pl.nexptg.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private lateinit var data: File
    private lateinit var server: StandInServer

    @Before
    fun start() {
        data = kotlin.io.path.createTempDirectory("sync").toFile()
        File(data, "sync-users.txt").writeText("anna:secret\n")
        server = StandInServer(data, "k")
    }

    @After
    fun stop() {
        server.stop()
        data.deleteRecursively()
    }

    private fun sent() = File(data, "sync/anna").listFiles()?.sortedBy { it.name } ?: emptyList()

    private fun openSync(): Pair<MainActivity, SyncFragment> {
        val activity = mainActivity().get()
        val fragment = SyncFragment.newInstance()
        activity.showFragment(R.string.sync, fragment, false)
        waitFor { fragment.view != null }
        return activity to fragment
    }

    private fun SyncFragment.sync(url: String, login: String) {
        requireView().findViewById<EditText>(R.id.editTextSyncApi).setText(url)
        requireView().findViewById<EditText>(R.id.editTextSyncLogin).setText(login)
        requireView().findViewById<EditText>(R.id.editTextSyncPassword).setText("secret")
        requireView().findViewById<TextView>(R.id.buttonSync).performClick()
    }

    @Test
    fun syncButtonSendsToTheServerAndShowsTheTime() {
        val (activity, fragment) = openSync()
        fragment.sync(server.url() + "/sync", "bob")
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.sync_api_error_auth)) })
        fragment.sync(server.url() + "/nowhere", "anna")
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.sync_api_error_wrong_link)) })
        assertEquals(0L, NApp.app.appSettings.syncTimestamp)
        fragment.sync(server.url() + "/sync", "anna")
        assertTrue(waitFor { NApp.app.appSettings.syncTimestamp > 0 })
        assertTrue(JSONObject(sent().single().readText()).getJSONObject("data").has("history"))
        val lastSync = fragment.requireView().findViewById<TextView>(R.id.textViewLastSync).text.toString()
        assertTrue(lastSync, !lastSync.endsWith("-"))
        assertTrue(activity.window.decorView.shows(activity.getString(R.string.sync_success)))
    }

    @Test
    fun reportSaveSyncsOnlyWhatIsNew() {
        val app = RuntimeEnvironment.getApplication()
        NApp.app.appSettings.apply { syncApi = server.url() + "/sync"; syncLogin = "anna"; syncPassword = "secret"; save(app) }
        DataDBHelper(app).addMeasurement(Measurement().apply { reportId = 1; timestamp = System.currentTimeMillis(); value = 120f }, 2)
        val activity = mainActivity().get()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("EVENT_SYNC"))
        assertTrue(waitFor { sent().size == 1 && NApp.app.appSettings.syncTimestamp > 0 })
        val history = JSONObject(sent()[0].readText()).getJSONObject("data").getJSONArray("history")
        assertEquals(120.0, history.getJSONObject(0).getJSONArray("data").getJSONObject(0).getDouble("value"), 0.01)
        // Nothing new since: the next report save sends nothing.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("EVENT_SYNC"))
        waitFor(40) { false }
        assertEquals(1, sent().size)
    }

    @Test
    fun clearAsksThenEmptiesTheForm() {
        val (_, fragment) = openSync()
        NApp.app.appSettings.apply { syncApi = server.url() + "/sync"; syncLogin = "anna"; save(fragment.requireContext()) }
        fragment.loadSettings()
        fragment.requireView().findViewById<TextView>(R.id.buttonSyncClear).performClick()
        fragment.confirm()
        assertEquals("", NApp.app.appSettings.syncApi)
        assertEquals("", fragment.requireView().findViewById<EditText>(R.id.editTextSyncApi).text.toString())
        assertTrue(!fragment.requireView().findViewById<TextView>(R.id.buttonSync).isEnabled)
    }
}

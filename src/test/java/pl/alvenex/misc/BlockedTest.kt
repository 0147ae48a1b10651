package pl.alvenex.misc

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.alvenex.nexptgmodule.NexPTGDataFrame
import java.io.File
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.alvenex.activities.MainActivity
import pl.nexptg.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BlockedTest {
    private lateinit var data: File
    private lateinit var server: StandInServer

    @Before
    fun start() {
        data = kotlin.io.path.createTempDirectory("blocked").toFile()
        File(data, "blocked.txt").writeText("12345\n")
        server = StandInServer(data, "k")
        System.setProperty("nexptg.server", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("nexptg.server")
        server.stop()
        data.deleteRecursively()
    }

    private fun frame(serial: Long) = NexPTGDataFrame().apply { charFromServer = true; serialNumber = serial; deviceType = 2 }

    @Test
    fun blockedGaugeGetsTheDialog() {
        val controller = mainActivity()
        val activity = controller.get()
        // onResume asks for the list, then refuses this unsigned build.
        assertThrows(RuntimeException::class.java) { controller.resume() }
        val blocked = activity.getSharedPreferences("blocked", Context.MODE_PRIVATE)
        assertTrue(waitFor { blocked.getString("blockedSN", null) == "[\"12345\"]" })
        activity.onNewData(frame(12345))
        waitFor { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment
        assertTrue(dialog.dialog!!.window!!.decorView.shows(activity.getString(R.string.dialog_blocked_by_us)))
    }
}

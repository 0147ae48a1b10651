package pl.alvenex.measure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule val table = ServedTable()

    @Test
    fun calibrationFileOfASerialIsDownloadedAndItsTableUsed() {
        val app = RuntimeEnvironment.getApplication()
        table.start()
        val service = startMainActivity().bleService!!
        service.requestConfig(1234)
        assertTrue(pl.alvenex.misc.waitFor { service.isConfigLoaded })
        // The stored file is named after the serial with ".dat"; only a colon in its text is
        // checked.
        assertTrue(File(app.filesDir, "1234.dat").readText().contains(":"))
        // 6 is the device-type column of the served header line.
        assertEquals(6, service.deviceType)
        // 5500 lies halfway between the Fe rows at 5000 (100 µm) and 6000 (200 µm), and exactly
        // 150 is expected.
        assertEquals(150f, com.alvenex.nexptgmodule.NexPTGService.computeValue(0, 5500, 0, 0, 0, 0, service.tableFe, service.tableAl, 0), 0f)
    }

    @Test
    fun serialTheServerLacksLeavesNoTableAndOffersTheDownloadAgain() {
        table.start()
        val activity = startMainActivity()
        val service = activity.bleService!!
        // Serial 99 has no CSV under char/, so the server has no table for it.
        service.requestConfig(99)
        pl.alvenex.misc.assertSoon(activity.getString(pl.nexptg.R.string.alert_no_characteristics)) {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        }
        assertEquals(false, service.isConfigLoaded)
    }
}

package pl.alvenex.measure

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import pl.nexptg.R
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule val data = TemporaryFolder()
    private var server: StandInServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("nexptg.server")
    }

    @Test
    fun calibrationFileOfASerialIsDownloadedAndItsTableUsed() {
        val app = RuntimeEnvironment.getApplication()
        File(data.root, "char").mkdirs()
        File(data.root, "char/1234.csv").writeText("7000,8500,6,0\n0,4000,0,13000\n100,5000,100,12000\n200,6000,200,11000\n300,6500,300,10500\n500,6900,500,9900\n1000,7000,1000,9000")
        server = StandInServer(data.root, app.getString(R.string.guarana))
        System.setProperty("nexptg.server", server!!.url())
        val service = startMainActivity().bleService!!
        service.requestConfig(1234)
        repeat(100) { if (!service.isConfigLoaded) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertTrue(File(app.filesDir, "1234.dat").readText().contains(":"))
        assertEquals(6, service.deviceType)
        assertEquals(150f, com.alvenex.nexptgmodule.NexPTGService.computeValue(0, 5500, 0, 0, 0, 0, service.tableFe, service.tableAl, 0), 0f)
    }
}

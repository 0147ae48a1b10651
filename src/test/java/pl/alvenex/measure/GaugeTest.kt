package pl.alvenex.measure

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.widget.TextView
import gauge.GaugeStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.nexptg.R
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GaugeTest {
    @get:Rule val data = TemporaryFolder()
    private var server: StandInServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("nexptg.server")
    }

    @Test
    fun gaugeFrameReachesTheMeasureScreen() {
        val app = RuntimeEnvironment.getApplication()
        File(data.root, "char").mkdirs()
        File(data.root, "char/1234.csv").writeText("7000,8500,6,0\n0,4000,0,13000\n100,5000,100,12000\n200,6000,200,11000\n300,6500,300,10500\n500,6900,500,9900\n1000,7000,1000,9000")
        server = StandInServer(data.root, app.getString(R.string.guarana))
        System.setProperty("nexptg.server", server!!.url())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val activity = startMainActivity()
        val service = activity.bleService!!
        // The Bluetooth stack's part: the gauge advertises, connects, serves its UART service and notifies frames.
        val gauge = GaugeStandIn(1234)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName(GaugeStandIn.NAME)
        shadowOf(service.bluetoothAdapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettingsAll, ScanResult(device, null, -50, 0)) }
        val gatt = service.bluetoothGatt!!
        shadowOf(gatt).addDiscoverableService(gauge.service)
        shadowOf(gatt).notifyConnection(device.address)
        ShadowLooper.idleMainLooper()
        repeat(100) {
            gauge.written(shadowOf(gatt).latestWrittenBytes)
            val frame = gauge.measure(5500, 2.6f)
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, frame, frame.value)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("150μm", activity.findViewById<TextView>(R.id.textViewValue).text.toString())
    }

    private val ScanSettingsAll = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES
}

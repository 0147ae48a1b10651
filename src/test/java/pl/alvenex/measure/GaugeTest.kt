package pl.alvenex.measure

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.nexptg.R
import standin.StandInServer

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
        server = serveTable(data.root)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val activity = startMainActivity()
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        link.send(5500, 100)
        assertEquals("150μm", activity.findViewById<TextView>(R.id.textViewValue).text.toString())
    }

    @Test
    fun deviceWithoutTheGaugeNameIsNotConnected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val service = startMainActivity().bleService!!
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")
        shadowOf(device).setName("Headphones")
        shadowOf(service.bluetoothAdapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, android.bluetooth.le.ScanResult(device, null, -50, 0))
        }
        org.junit.Assert.assertNull(service.bluetoothGatt)
        assertEquals(true, service.scanning)
    }
}

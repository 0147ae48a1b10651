package pl.alvenex.measure

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import com.alvenex.nexptgmodule.NexPTGService
import gauge.GaugeStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.MainActivity

/**
 * The main screen, driven to started and shown, with the service bound as the system binds it.
 * With [resumed], its resume runs too: the fragments resume (the camera widget, the blocked-gauge
 * request, readings taken only while resumed), then it refuses this unsigned build. With [bluetooth],
 * the Bluetooth permissions are granted and the adapter is on, so the service searches for a gauge.
 */
fun startMainActivity(resumed: Boolean = false, bluetooth: Boolean = false): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    if (bluetooth) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }
    val service = Robolectric.buildService(NexPTGService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NexPTGService::class.java), service.onBind(Intent()))
    val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().visible()
    if (resumed) {
        org.junit.Assert.assertThrows(RuntimeException::class.java) { controller.resume() }
        controller.postResume()
    }
    ShadowLooper.idleMainLooper()
    return controller.get()
}

/** The stand-in server with the gauge table of [serveTable], serving from [start] on, stopped after the test. */
class ServedTable : org.junit.rules.ExternalResource() {
    val root: java.io.File = kotlin.io.path.createTempDirectory("served").toFile()
    private var server: standin.StandInServer? = null

    fun start() {
        server = serveTable(root)
    }

    override fun after() {
        server?.stop()
        System.clearProperty("nexptg.server")
        root.deleteRecursively()
    }
}

/** A gauge table for serial 1234 (header: Fe/Al frequency limits 7000/8500, device type 6), served by the stand-in server. */
fun serveTable(root: java.io.File): standin.StandInServer {
    java.io.File(root, "char").mkdirs()
    java.io.File(root, "char/1234.csv").writeText("7000,8500,6,0\n0,4000,0,13000\n100,5000,100,12000\n200,6000,200,11000\n300,6500,300,10500\n500,6900,500,9900\n1000,7000,1000,9000")
    val server = standin.StandInServer(root, RuntimeEnvironment.getApplication().getString(pl.nexptg.R.string.guarana))
    System.setProperty("nexptg.server", server.url())
    return server
}

/** The Bluetooth stack's part between the service and the gauge stand-in: advertising, connecting, services, writes and notifications. */
class GaugeLink(private val service: NexPTGService, serial: Long = 1234, private val address: String = "00:11:22:33:44:55") {
    val gauge = GaugeStandIn(serial)
    private lateinit var gatt: android.bluetooth.BluetoothGatt

    fun connect() {
        val device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        shadowOf(device).setName(GaugeStandIn.NAME)
        shadowOf(service.bluetoothAdapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, android.bluetooth.le.ScanResult(device, null, -50, 0))
        }
        gatt = service.bluetoothGatt!!
        shadowOf(gatt).addDiscoverableService(gauge.service)
        shadowOf(gatt).notifyConnection(device.address)
        ShadowLooper.idleMainLooper()
    }

    /** The probe on a panel: frames at this frequency (the first ones also wait for the table download). */
    fun send(frequency: Long, frames: Int) = repeat(frames) {
        shadowOf(gatt).latestWrittenBytes?.let { gauge.written(it) }
        val frame = gauge.measure(frequency, 2.6f)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, frame, frame.value)
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }

    /** The probe held on a panel until [done] holds (the first frames wait for the table download): 30 s at most. */
    fun sendUntil(frequency: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) if (System.currentTimeMillis() > end) return false else send(frequency, 1)
        return true
    }
}

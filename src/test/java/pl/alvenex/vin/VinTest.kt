/*
 * Robolectric tests of the VIN lookup in the report's car info module, served by a local server
 * whose URL is handed to the app in the system property nexptg.server. They check a lookup that
 * fills brand and year, the refusals of a short VIN, an unknown VIN and one over the daily limit,
 * and the QR scanner path. In that path a synthetic camera frame carries a VIN's QR code back
 * through ScannerActivity's result into the VIN field. Results are awaited through snackbar texts
 * and field contents, polled with waitFor.
 */
package pl.alvenex.vin

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.nio.file.Files
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.activities.ScannerActivity
import pl.alvenex.fragments.QRFragment
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.fragments.ReportCarInfoFragment.Type
import pl.nexptg.R
import pl.alvenex.packs.noGaugeService
import pl.alvenex.packs.waitFor
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class VinTest {
    /**
     * JUnit creates a new instance for each test, so each test also gets its own temporary
     * directory and server.
     */
    init { noGaugeService() }

    private val data = Files.createTempDirectory("standin").toFile()
    private val server = StandInServer(data, "")

    @Before
    fun setUp() = System.setProperty("nexptg.server", server.url()).let { }

    @After
    fun tearDown() {
        System.clearProperty("nexptg.server")
        server.stop()
        data.deleteRecursively()
    }

    private fun openInfo(): ReportCarInfoFragment {
        // setup() runs the full lifecycle, and the click plus an idle looper commits the info
        // fragment into the container; the cast fails if anything else is there.
        val report = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        report.binding.buttonReportInfo.performClick()
        ShadowLooper.idleMainLooper()
        return report.supportFragmentManager.findFragmentById(R.id.container) as ReportCarInfoFragment
    }

    private fun lookUp(info: ReportCarInfoFragment, vin: String) {
        // A snackbar queued behind a showing one is held only weakly (SnackbarManager) and can be
        // collected before its turn, so each lookup starts once the last message has gone.
        waitFor { snackbars(info.requireActivity().window.decorView).isEmpty() }
        info.findField(Type.VIN.t)!!.setText(vin)
        info.requireView().findViewById<View>(R.id.buttonGet).performClick()
    }

    /**
     * Finds snackbar texts by their view id anywhere in the window, whether or not they are
     * visible.
     */
    private fun snackbars(view: View): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForSnackbar(info: ReportCarInfoFragment, text: Int) {
        val message = info.getString(text)
        waitFor { message in snackbars(info.requireActivity().window.decorView) }
        // The check is repeated, so if waitFor returns without the text the test fails with the
        // expected message as its reason.
        assertTrue(message, message in snackbars(info.requireActivity().window.decorView))
    }

    @Test
    fun vinLookupFillsTheInfoFields() {
        val info = openInfo()
        lookUp(info, "WVWZZZ1JZMW000001")
        waitFor { info.findField(Type.BRAND.t)!!.text.isNotEmpty() }
        assertEquals("Volkswagen", info.findField(Type.BRAND.t)!!.text.toString())
        assertEquals("2021", info.findField(Type.YEAR.t)!!.text.toString())
    }

    @Test
    fun shortUnknownAndOverTheDailyLimitVinsAreRefused() {
        val info = openInfo()
        // This VIN has 15 characters, two short of the 17 used below, and the test expects the
        // fill_vin message.
        lookUp(info, "WVWZZZ1JZMW0001")
        waitForSnackbar(info, R.string.fill_vin)
        // Full length, but unknown to the server, so the test expects get_vin_error.
        lookUp(info, "XXXXXXXXXIXXXXXXX")
        waitForSnackbar(info, R.string.get_vin_error)
        // The unknown VIN was the day's first lookup; from the 49th on, the 50th answers and the 51st is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("vin", 0).edit().putInt("count", 48).apply()
        lookUp(info, "WVWZZZ1JZMW000001")
        waitFor { info.findField(Type.BRAND.t)!!.text.isNotEmpty() }
        assertEquals("Volkswagen", info.findField(Type.BRAND.t)!!.text.toString())
        lookUp(info, "WAUZZZ1JZMW000001")
        waitForSnackbar(info, R.string.vin_limit_exceeded)
        // The refused lookup must leave the fields filled by the previous answer.
        assertEquals("Volkswagen", info.findField(Type.BRAND.t)!!.text.toString())
    }

    @Test
    fun scannedCodeGoesBackToTheCaller() {
        // The permission and one back-facing camera let QRFragment open a camera under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // The Info module's VIN row opens the scanner from its end icon.
        val info = openInfo()
        // Walks up from the EditText to its nearest TextInputLayout, which holds the end icon.
        val vinRow = generateSequence<View>(info.findField(Type.VIN.t)) { it.parent as? View }.first { it is TextInputLayout }
        vinRow.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // Started for result, so the scanner's answer can be handed back below.
        val request = shadowOf(info.requireActivity()).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, request.intent).setup().get()
        val qr = scanner.supportFragmentManager.findFragmentById(R.id.container) as QRFragment
        // The camera host: the preview's surface comes up, then one frame shows a VIN's QR code.
        val surface = (qr.requireView().findViewById<ViewGroup>(R.id.cameraPreview)).getChildAt(0) as SurfaceView
        val holder = shadowOf(surface).fakeSurfaceHolder
        // A copy is iterated, so a callback that changes the holder's list during surfaceCreated
        // does not break the loop.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        val camera = qr.cameraSource!!.camera!!
        val size = camera.parameters.previewSize
        val frame = shadowOf(camera).addedCallbackBuffers.first()
        // The QR matrix is sized to the preview, so each matrix cell maps to one pixel of the
        // frame.
        val code = QRCodeWriter().encode("WVWZZZ1JZMW000001", BarcodeFormat.QR_CODE, size.width, size.height)
        // Only the luminance plane, the first width*height bytes, is written: dark modules 0,
        // light ones -1 (0xFF). At 640x480 the pixel (x, y) is frame[y*640+x].
        for (y in 0 until size.height) for (x in 0 until size.width) frame[y * size.width + x] = if (code[x, y]) 0 else -1
        shadowOf(camera).invokePreviewCallback(frame)
        waitFor { scanner.isFinishing }
        assertEquals("WVWZZZ1JZMW000001", shadowOf(scanner).resultIntent.getStringExtra("code"))
        // Robolectric does not route results between activities, so the scanner's code and result
        // intent are delivered to the info screen's activity here.
        shadowOf(info.requireActivity()).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals("WVWZZZ1JZMW000001", info.findField(Type.VIN.t)!!.text.toString())
    }
}

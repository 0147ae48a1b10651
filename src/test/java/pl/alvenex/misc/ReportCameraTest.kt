/*
 * Runs one scenario: with the demo on and a new report's outside measurement screen open, a tap on
 * the floating widget opens the camera as a CameraFragment inside the report activity instead of
 * starting CameraActivity. A photo taken there is saved to the gallery folder and confirmed by a
 * message, and back returns to ReportMeasurementFragment with the widget shown again. The steps
 * share the report's fragment container, the gallery folder and the shadow's queue of started
 * intents.
 */
package pl.alvenex.misc

import android.Manifest
import android.hardware.Camera
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.camera.CameraActivity
import pl.alvenex.camera.CameraFragment
import pl.alvenex.fragments.ReportMeasurementFragment
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ReportCameraTest {
    @Test
    fun widgetOverReportMeasurementTakesPhotoInPlace() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())

        // Demo on the Measure screen, then a new car report measures its outside points.
        val main = mainActivity().visible().get()
        main.findViewById<View>(R.id.buttonDemo).performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val report = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        // waitFor idles the main looper between polls, so the background load can hand its result
        // over.
        assertTrue(waitFor { report.project != null }) // the points pack, loaded in the background
        report.findViewById<View>(R.id.buttonReportMeasurementOutside).performClick()
        // isActive is read as a static check on the fragment class.
        assertTrue(waitFor { ReportMeasurementFragment.isActive() })

        // The widget tap opens the camera over the report measurement screen.
        val widget = report.floatingView!!
        assertEquals(View.VISIBLE, widget.visibility)
        val down = SystemClock.uptimeMillis()
        widget.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        widget.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(waitFor { report.supportFragmentManager.findFragmentById(R.id.container) is CameraFragment })
        // Drains every intent the report activity started; none may target CameraActivity, since
        // the camera has to stay inside the report screen. generateSequence stops at the first
        // null.
        assertTrue(generateSequence { shadowOf(report).nextStartedActivity }.none { it.component?.className == CameraActivity::class.java.name })
        val camera = report.supportFragmentManager.findFragmentById(R.id.container) as CameraFragment
        val surface = camera.requireView().findViewById<View>(R.id.cameraPreview).find { it is SurfaceView } as SurfaceView
        // Each holder callback is told the surface exists, which lets the fragment start its
        // preview.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The photo button saves the picture to the gallery and says so.
        camera.requireView().findViewById<View>(R.id.buttonPhoto).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(waitFor { report.findViewById<View>(android.R.id.content).shows(report.getString(R.string.photo_saved)) })
        // The gallery folder starts empty in this test, so single expects exactly one file.
        val photo = File(app.filesDir, "gallery").listFiles()!!.single()
        assertTrue(photo.name, photo.name.matches(Regex("Gauge_.+\\.jpeg")) && photo.length() > 0)

        // Back leaves the camera for the report measurement screen, with the widget again.
        report.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { report.supportFragmentManager.findFragmentById(R.id.container) is ReportMeasurementFragment })
        assertTrue(ReportMeasurementFragment.isActive())
        // The widget, hidden while the camera is shown, has to be visible again.
        assertEquals(View.VISIBLE, report.floatingView!!.visibility)
    }
}

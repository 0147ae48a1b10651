/*
 * Runs one end-to-end Robolectric scenario: a photo taken from the demo's floating widget is saved
 * in the app's gallery folder, and is then listed, viewed, shared and deleted through the gallery
 * screen. Setup grants the camera permission, registers a camera with the shadow and plants an
 * older gallery file with an early modification time, so the new photo has to sort ahead of it.
 * Control passes from the main activity's widget to a started CameraActivity, whose preview
 * surface is brought up by hand, and then to a GalleryFragment shown on the same main activity.
 * The steps share the gallery folder under filesDir and the queue of intents the main activity's
 * shadow records.
 */
package pl.alvenex.misc

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import pl.alvenex.activities.GalleryDetailActivity
import pl.alvenex.camera.CameraActivity
import pl.alvenex.fragments.GalleryFragment
import pl.alvenex.reports.layOut
import pl.nexptg.R

/**
 * The qualifiers give every test in the class the same 400 by 1200 dp screen, so view sizes and
 * the number of grid children laid out don't depend on Robolectric's default size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class CameraTest {
    @Test
    fun widgetPhotoInDemoGoesToTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers camera id 0 with ShadowCamera; without it the camera screen would find no
        // camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        // The older photo is modified at 1000 ms after the epoch, long before any photo taken now,
        // so the new file sorts first; both the single { it != older } lookup and the expected
        // order of the items extra depend on this file.
        val older = File(app.filesDir, "gallery").apply { mkdirs() }.resolve("Gauge_old.jpeg")
        older.writeText("old")
        older.setLastModified(1000)

        // Demo on the Measure screen, then the floating widget is tapped.
        val controller = mainActivity().visible()
        val main = controller.get()
        main.findViewById<View>(R.id.buttonDemo).performClick()
        // Moves the main looper's clock on by 3 s, so delayed demo steps run before the widget is
        // looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        runCatching { controller.resume() } // refused after the widget is shown
        val widget = main.floatingView!!
        assertEquals(View.VISIBLE, widget.visibility)
        val down = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a short tap with no movement,
        // delivered through dispatchTouchEvent.
        widget.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        widget.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // nextStartedActivity pops the oldest intent the main activity started, and it has to
        // target the camera screen.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, open.component?.className)

        val camera = Robolectric.buildActivity(CameraActivity::class.java, open).setup().get()
        val surface = camera.findViewById<View>(R.id.cameraPreview).find { it is SurfaceView } as SurfaceView
        // Each callback registered on the fake holder is told that the surface exists; this is
        // what lets the camera screen start its preview.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val reading = camera.findViewById<TextView>(R.id.textViewValue).text.toString()
        // The reading has to be digits followed by μm, a comma, some text and (DEMO), e.g. text
        // such as 120μm, Fe (DEMO) matches.
        assertTrue(reading, reading.matches(Regex("\\d+μm, .+ \\(DEMO\\)")))
        val button = camera.findViewById<View>(R.id.buttonPhoto)
        // Robolectric's camera hands over an empty JPEG, which its bitmap decoder takes as a blank picture.
        button.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The photo button is checked for being enabled again, which marks the end of the capture;
        // waitFor polls for up to 30 s.
        assertTrue(waitFor { button.isEnabled })
        // shows searches the whole content tree for a text view with exactly the saved message.
        assertTrue(waitFor { camera.findViewById<View>(android.R.id.content).shows(camera.getString(R.string.photo_saved)) })
        assertEquals(View.GONE, camera.findViewById<View>(R.id.textViewMessage).visibility)
        // single fails unless exactly one file other than the older one is in the folder.
        val photo = File(app.filesDir, "gallery").listFiles()!!.single { it != older }
        assertTrue(photo.name, photo.name.matches(Regex("Gauge_.+\\.jpeg")) && photo.length() > 0)

        // The gallery lists it first; it opens full screen, is shared on its own and deleted.
        val fragment = GalleryFragment.newInstance()
        main.showFragment(R.string.gallery, fragment, false)
        waitFor { fragment.view != null }
        fragment.requireView().findViewById<View>(R.id.buttonClose).performClick()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGallery)
        // Two rows: the new photo and the older one.
        waitFor { grid.childCount == 2 }
        grid.getChildAt(0).findViewById<View>(R.id.container).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(GalleryDetailActivity::class.java.name, detail.component?.className)
        // The items extra carries every gallery path in grid order (newest first), not just the
        // tapped one.
        assertEquals(listOf(photo.path, older.path), detail.getSerializableExtra("items", ArrayList::class.java))
        val viewer = Robolectric.buildActivity(GalleryDetailActivity::class.java, detail).setup().visible().get()
        // Waits until an ImageView in the viewer's window has a drawable, i.e. the picture was
        // loaded.
        assertTrue(waitFor { (viewer.window.decorView.find { it is ImageView } as ImageView?)?.drawable != null })
        grid.getChildAt(0).findViewById<View>(R.id.imageButtonGalleryShare).performClick()
        // Sharing goes through a chooser; the inner intent in EXTRA_INTENT carries the stream URI.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The URI comes from the app's provider authority, and its last segment is the photo's
        // file name.
        assertEquals("pl.nexptg.provider", uri.authority)
        assertEquals(photo.name, uri.lastPathSegment)
        grid.getChildAt(0).findViewById<View>(R.id.imageButtonGalleryDelete).performClick()
        // After the delete, only the older file is left on disk.
        assertTrue(waitFor { File(app.filesDir, "gallery").listFiles()!!.toList() == listOf(older) })
        assertEquals(1, grid.adapter!!.itemCount)
        // The photo left is the one the viewer then opens.
        grid.layOut()
        // The holder is looked up by adapter position 0, the one item left after the delete.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
        assertEquals(listOf(older.path), shadowOf(main).nextStartedActivity.getSerializableExtra("items", ArrayList::class.java))
    }
}

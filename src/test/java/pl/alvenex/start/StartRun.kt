/*
 * Walks the app from SplashActivity to LoginActivity, IntroActivity and MainActivity, building
 * each activity from the intent its predecessor started. On MainActivity it runs the demo and then
 * two drawer entries. show() prints each screen's visible texts and draws its decor view into a
 * PNG; native graphics mode is what makes that drawing produce real pixels. Failures from native
 * code and from MainActivity.onResume are printed and the run goes on.
 */
package pl.alvenex.start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvenex.nexptgmodule.NexPTGService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.TestApp
import pl.alvenex.activities.IntroActivity
import pl.alvenex.activities.LoginActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.SplashActivity
import pl.alvenex.misc.openFromDrawer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: runs the app from its launcher activity (not part of `mvn test`; run it with
 * `mvn -B -o -q test -Dtest=StartRun`). Each screen's shown texts are printed and a PNG of it is
 * saved under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        println("== NApp: ${app.refusal} (the run goes on behind the check)")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("1-splash", splash)
        // Advances the main looper's clock by 1600 ms so what the splash posted for that span
        // runs; the next line needs the activity it started.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // peek leaves the intent queued, so nextStartedActivity below still gets it.
        println("== LoginActivity (no screen) opens ${shadowOf(login).peekNextStartedActivity().component?.shortClassName}")
        val intro = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        show("2-intro", intro)
        println("-- tick the checkbox, allow Bluetooth, Continue")
        intro.binding.checkBoxAccept.performClick()
        // The permissions are held before Continue is clicked, so that click already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        intro.binding.buttonConfirm.performClick()
        // The system's part: MainActivity's bindService gets the gauge service's binder.
        val component = ComponentName(app, NexPTGService::class.java)
        try {
            val service = Robolectric.buildService(NexPTGService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent(app, NexPTGService::class.java)))
        } catch (e: UnsatisfiedLinkError) {
            println("== NexPTGService not bound: ${e.message}")
            // Without the native library the component is declared unbindable, so MainActivity's
            // bindService fails instead of binding to nothing.
            shadowOf(app).declareComponentUnbindable(component)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity)
        // The lifecycle is driven step by step so that an exception from resume alone can be
        // caught and the screen still shown.
        controller.create().start().postCreate(null)
        try {
            controller.resume()
        } catch (e: RuntimeException) {
            println("== MainActivity.onResume: ${e.message} (the run goes on behind the check)")
        }
        controller.visible()
        ShadowLooper.idleMainLooper()
        show("3-main", controller.get())
        println("-- Demo")
        controller.get().binding.viewDemo.buttonDemo.performClick()
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
        val overlay = controller.get().binding.viewDemo.root
        if (overlay.isShown) {
            // The overlay leaves by a circular reveal, which the render thread plays; Robolectric has
            // none, so the reveal never ends here. The run ends it as the app's end listener does.
            println("-- (the demo overlay's reveal needs a render thread: the run hides the overlay)")
            overlay.visibility = View.GONE
            ShadowLooper.idleMainLooper()
        }
        show("4-main-demo", controller.get())
        // Each pair gives the PNG name and the string resource of the drawer entry to open.
        for ((name, title) in listOf("5-reports" to pl.nexptg.R.string.reports, "6-shopping-helper" to pl.nexptg.R.string.shoping_helper)) {
            println("-- drawer: ${app.getString(title)}")
            controller.get().openFromDrawer(title)
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
            show(name, controller.get())
        }
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        // createBitmap throws when the decor view has zero width or height, so the screen must
        // have been laid out by then.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$name.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> ${file.path}")
    }

    /**
     * Walks the view tree depth first, skipping whole hidden subtrees. Buttons are TextViews too.
     * Line breaks become " / ", and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.replace("\n", " / ")?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Checks screens reached from the main activity: shopping helper ticks, sending logs from About,
 * the help, contact, buy and licence targets, sharing and deleting gallery photos, speech without
 * a model, voice commands, the rate counter before a refused resume, and a Zn model set in
 * TestConfigActivity. State passes between app and test through NApp.app.appSettings and named
 * shared preferences, which the tests set or read directly. The table rule is started only where a
 * gauge reading needs its data. Most waits use waitFor, which idles the main looper and polls for
 * up to 30 s.
 */
package pl.alvenex.misc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.NApp
import pl.alvenex.activities.LicenseActivity
import pl.alvenex.activities.TestConfigActivity
import pl.alvenex.fragments.AboutFragment
import pl.alvenex.fragments.GalleryFragment
import pl.alvenex.fragments.HelpFragment
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.fragments.ReportsFragment
import pl.alvenex.fragments.ShoppingHelperFragment
import pl.alvenex.measure.GaugeLink
import pl.alvenex.measure.ServedTable
import pl.alvenex.measure.startMainActivity
import pl.alvenex.model.DataDBHelper
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ScreensTest {
    @get:Rule val table = ServedTable()

    @Test
    fun shoppingTicksAreKeptAndCleared() {
        val controller = mainActivity().visible()
        val activity = controller.get()
        val fragment = ShoppingHelperFragment.newInstance()
        activity.showFragment(R.string.shoping_helper, fragment, false)
        // The list can fill after the fragment is shown, so this waits for a check box with that
        // id.
        waitFor { activity.window.decorView.find { it is CheckBox && it.id == R.id.checkBox } != null }
        val box = activity.window.decorView.find { it is CheckBox && it.id == R.id.checkBox } as CheckBox
        box.performClick()
        val guides = activity.getSharedPreferences("guides", Context.MODE_PRIVATE)
        // Each tick is stored in the guides preferences under the item's label text.
        assertTrue(guides.getBoolean(box.text.toString(), false))
        // The clear action is invoked directly with a RoboMenuItem, with no menu inflated; confirm
        // then answers the MessageDialog it shows.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_clear))
        fragment.confirm()
        // Clearing removes every key, not just the ticked one.
        assertTrue(waitFor { guides.all.isEmpty() })
        // Looks for a check box with the same label that is attached to the window, since the list
        // may have been rebound with new views, and waits for it to read unticked.
        waitFor { (activity.window.decorView.find { it is CheckBox && it.text == box.text && it.isAttachedToWindow } as CheckBox?)?.isChecked == false }
    }

    @Test
    fun aboutSendsTheLogs() {
        val activity = mainActivity().get()
        val fragment = AboutFragment.newInstance()
        activity.showFragment(R.string.about_app, fragment, false)
        waitFor { fragment.view != null }
        assertTrue(fragment.requireView().findViewById<TextView>(R.id.textViewVersion).text.contains("2.3.0"))
        fragment.requireView().findViewById<TextView>(R.id.buttonSendLogs).performClick()
        // The chooser wraps a SEND intent whose stream URI names logs.zip.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith("logs.zip"))
        // The zip is written under filesDir/tmp and has to be non-empty.
        assertTrue(File(activity.filesDir, "tmp/logs.zip").length() > 0)
        // With the logs folder gone, a second tap finds nothing to send and shows the no_logs
        // message instead.
        File(activity.filesDir, "logs").deleteRecursively()
        fragment.requireView().findViewById<TextView>(R.id.buttonSendLogs).performClick()
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.no_logs)) })
    }

    @Test
    fun helpContactBuyAndLicence() {
        val activity = mainActivity().visible().get()
        ShadowLooper.idleMainLooper() // the drawer drawn
        activity.openFromDrawer(R.string.help)
        waitFor { activity.window.decorView.find { it is WebView } != null }
        val web = activity.window.decorView.find { it is WebView } as WebView
        // With the default locale the help page loads the English path.
        assertEquals("https://help.vendor.example/en/", shadowOf(web).lastLoadedUrl)
        // The language the settings pick (Czech), then the help entry again.
        NApp.setLocale(activity, Locale("cs"))
        val help = HelpFragment.newInstance()
        activity.showFragment(R.string.help, help, false)
        waitFor { help.view != null }
        assertEquals("https://help.vendor.example/cz/", shadowOf(help.requireView().find { it is WebView } as WebView).lastLoadedUrl)
        activity.openFromDrawer(R.string.contact)
        // Contact starts a chooser; the inner intent's data holds the mail address as its
        // scheme-specific part.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("contact@mail.example", mail.data?.schemeSpecificPart)
        activity.findViewById<android.view.View>(R.id.buttonBuy).performClick()
        assertEquals("https://shop.example", shadowOf(activity).nextStartedActivity.data.toString())
        val licence = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertEquals("file:///android_asset/license.html", shadowOf(licence.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun galleryPhotosAreSharedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val photos = File(app.filesDir, "gallery").apply { mkdirs() }
        // Each file's content is its own name, just so it isn't empty.
        listOf("Gauge_1.jpeg", "Gauge_2.jpeg").forEach { File(photos, it).writeText(it) }
        val activity = mainActivity().visible().get()
        val fragment = GalleryFragment.newInstance()
        activity.showFragment(R.string.gallery, fragment, false)
        waitFor { fragment.view != null }
        fragment.requireView().findViewById<android.view.View>(R.id.buttonSelectAll).performClick()
        fragment.requireView().findViewById<android.view.View>(R.id.buttonShareAll).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Select all, then share all, gives one chooser with both photos as a list of stream URIs.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
        fragment.requireView().findViewById<android.view.View>(R.id.buttonDeleteAll).performClick()
        // Deleting all asks first; confirm answers yes.
        fragment.confirm()
        assertTrue(waitFor { photos.listFiles()!!.isEmpty() })
    }

    @Test
    fun speechWithoutAModelStaysQuiet() {
        // There is no assertion: the test passes when turning listening on with device type 6,
        // running 1 s and switching to type 2 throws nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        NApp.app.appSettings.speechCommands = true
        val activity = mainActivity().get()
        // A Carbon gauge with speech commands on starts listening; no model is shipped.
        activity.setDeviceType(6)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.setDeviceType(2)
    }

    @Test
    fun eachVoiceCommandReachesItsScreen() {
        NApp.app.appSettings.measurementMode = 0
        val activity = startMainActivity()
        activity.findViewById<android.view.View>(R.id.buttonDemo).performClick()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // What the recogniser hands its listener; it takes one command per 2 s (of the real clock).
        var heard = 0L
        fun say(words: String): List<Any?> {
            Thread.sleep(maxOf(0, heard + 2050 - System.currentTimeMillis()))
            // The result is handed over as JSON with a text field, as the recogniser gives it.
            NApp.app.speechManager.onResult("{\n  \"text\" : \"$words\"\n}")
            heard = System.currentTimeMillis()
            ShadowLooper.idleMainLooper()
            val shown = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
            // Returns the classes of the visible fragments followed by the class names of every
            // activity started since the last call, draining the shadow's queue.
            return shown + generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }
        }
        val history = DataDBHelper(activity)
        // The history count for argument 1 before the command; save has to add exactly one row.
        val saved = history.getData(1).size
        say("save")
        assertEquals(saved + 1, history.getData(1).size)
        // Here the camera is started as its own activity.
        assertTrue(pl.alvenex.camera.CameraActivity::class.java.name in say("camera"))
        // Equality with a one-item list also proves that no activity was started.
        assertEquals(listOf(GalleryFragment::class.java), say("gallery"))
        assertEquals(listOf(MeasurementFragment::class.java), say("back"))
        val report = say("new report")
        // A new report both shows ReportsFragment and starts NewReportActivity.
        assertTrue("$report", ReportsFragment::class.java in report && pl.alvenex.activities.NewReportActivity::class.java.name in report)
        // Again only GalleryFragment is visible and nothing is started.
        assertEquals(listOf(GalleryFragment::class.java), say("take a photo"))
    }

    @Test
    fun reviewPromptComesBeforeTheRefusal() {
        // commit writes the counter at once, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putInt("showRateDialogCount", 1).commit()
        val controller = mainActivity()
        // resume is expected to throw; exceptionOrNull keeps the exception for its message.
        val refusal = runCatching { controller.resume() }.exceptionOrNull()
        assertTrue(refusal?.message, refusal?.message?.startsWith("Signature incorrect") == true)
        val count = controller.get().getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("showRateDialogCount", 0)
        // The counter has to be anywhere in 50..59 after the failed resume, so the rate step ran
        // before the refusal.
        assertTrue("$count", count in 50..59)
    }

    @Test
    fun testConfigKeepsTheZnModel() {
        table.start()
        NApp.app.appSettings.measurementMode = 0
        val main = startMainActivity(bluetooth = true)
        val link = GaugeLink(main.bleService!!)
        link.connect()
        val type = main.findViewById<TextView>(R.id.textViewType)
        // sendUntil keeps sending until the type text appears, which happens once the table is
        // loaded.
        link.sendUntil(5500) { type.text.isNotEmpty() } // the table is in
        assertEquals(main.getString(R.string.measurement_type_fe), type.text.toString())
        val activity = Robolectric.buildActivity(TestConfigActivity::class.java).setup().get()
        // The model's a value loaded for the connected gauge is shown in the form.
        assertEquals("375.7367", activity.findViewById<EditText>(R.id.editTextA).text.toString())
        activity.findViewById<EditText>(R.id.editText1).setText("7")
        activity.findViewById<EditText>(R.id.editTextA).setText("1e3")
        activity.findViewById<EditText>(R.id.editTextC).setText("1")
        activity.findViewById<android.view.View>(R.id.buttonSave).performClick()
        val test = activity.getSharedPreferences("test", Context.MODE_PRIVATE)
        assertEquals(7, test.getInt("znModifier", 0))
        // 1e3 is parsed as a number and stored in its string form, 1000.0.
        assertEquals("1000.0", test.getString("a", null))
        // Saving also closes the config screen.
        assertTrue(activity.isFinishing)
        // The same panel now reads as zinc.
        link.sendUntil(5500) { type.text.toString() == main.getString(R.string.measurement_type_zn) }
        assertEquals(main.getString(R.string.measurement_type_zn), type.text.toString())
    }
}

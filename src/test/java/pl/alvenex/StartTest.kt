/*
 * Robolectric tests of the start flow and the main menu. The splash leads to login and then to the
 * terms screen. Accepting the terms stores the consent and opens the main screen, whose demo
 * button switches on demo mode. Each drawer entry then opens its own screen, dialog or mail
 * intent. The first two tests check the signature refusal text that the test app records and that
 * MainActivity's resume throws. The third builds its activity through the misc helpers
 * mainActivity, openFromDrawer, shows and waitFor.
 */
package pl.alvenex

import android.Manifest
import android.content.ComponentName
import android.content.Context
import androidx.core.view.isVisible
import com.alvenex.nexptgmodule.NexPTGService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.IntroActivity
import pl.alvenex.activities.LoginActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.SplashActivity
import android.content.Intent
import org.robolectric.annotation.Config
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import pl.alvenex.fragments.AboutFragment
import pl.alvenex.fragments.CarTypesFragment
import pl.alvenex.fragments.GalleryFragment
import pl.alvenex.fragments.HelpFragment
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.fragments.ReportsFragment
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.fragments.ShoppingHelperFragment
import pl.alvenex.fragments.SyncFragment
import pl.alvenex.misc.mainActivity
import pl.alvenex.misc.openFromDrawer
import pl.alvenex.misc.shows
import pl.alvenex.misc.waitFor
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashRefusesThenLeadsThroughLoginToTheTerms() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        // The refusal is checked on the application itself, before any activity is built.
        assertEquals("Signature incorrect pl.nexptg", app.refusal)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling the main looper for 1600 ms lets the splash's delayed work run, after which it
        // must have started LoginActivity.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS)
        val login = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // Login is built from the splash's own intent; with the terms not yet accepted, it moves
        // on to IntroActivity.
        val loginActivity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        assertEquals(IntroActivity::class.java.name, shadowOf(loginActivity).nextStartedActivity.component?.className)
    }

    @Test
    fun acceptingTheTermsOpensMainInDemoModeAndLoginSkipsThemAfter() {
        val app = RuntimeEnvironment.getApplication()
        // The scan and connect permissions are granted, and the gauge service is declared
        // unbindable, so binding to it returns false instead of starting it.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NexPTGService::class.java))
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Confirm stays disabled until the accept box is ticked.
        assertFalse(intro.binding.buttonConfirm.isEnabled)
        intro.binding.checkBoxAccept.performClick()
        intro.binding.buttonConfirm.performClick()
        assertTrue(app.getSharedPreferences("regulation", Context.MODE_PRIVATE).getBoolean("accept", false))
        val main = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // With consent stored, a fresh login skips the terms and goes straight to MainActivity.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        // The activity is driven step by step so that resume can throw the refusal while the
        // created activity stays usable for the demo checks.
        val controller = Robolectric.buildActivity(MainActivity::class.java, main).create().start()
        val refusal = assertThrows(RuntimeException::class.java) { controller.resume() }
        assertEquals("Signature incorrect pl.nexptg", refusal.message)
        val activity = controller.get()
        // The demo panel must be shown, and its button must set the app-wide demoMode flag.
        assertTrue(activity.binding.viewDemo.root.isVisible)
        activity.binding.viewDemo.buttonDemo.performClick()
        assertTrue(MainActivity.demoMode)
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun drawerEntriesOpenTheirScreens() {
        // visible() attaches the window so that the drawer's views can be clicked.
        val activity = mainActivity().visible().get()
        // The demo gauge (type 2) shows every entry, Sync included.
        activity.binding.viewDemo.buttonDemo.performClick()
        // waitFor keeps checking until the menu lists Sync, and the assertion fails if it never
        // does.
        assertTrue(waitFor { activity.binding.recyclerViewMenu.shows(activity.getString(R.string.sync)) })
        val screens = listOf(
            R.string.reports to ReportsFragment::class.java, R.string.measure_history to HistoryFragment::class.java,
            R.string.points to CarTypesFragment::class.java, R.string.shoping_helper to ShoppingHelperFragment::class.java,
            R.string.gallery to GalleryFragment::class.java, R.string.settings to SettingsFragment::class.java,
            R.string.sync to SyncFragment::class.java, R.string.about_app to AboutFragment::class.java,
            R.string.help to HelpFragment::class.java, R.string.measure to MeasurementFragment::class.java)
        // After each entry exactly one visible fragment must remain, the screen paired with the
        // title; the title text serves as the assertion message.
        for ((title, screen) in screens) {
            activity.openFromDrawer(title)
            val shown = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
            assertEquals(activity.getString(title), listOf(screen), shown)
        }
        // Calibrate is checked through the MeasurementFragment already added. Its child
        // MessageDialog must be titled with the first calibration step.
        activity.openFromDrawer(R.string.calibrate)
        val measure = activity.supportFragmentManager.fragments.first { it is MeasurementFragment }
        val dialog = (measure.childFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment).dialog as AlertDialog
        assertEquals(activity.getString(R.string.calibration_step_1), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Contact starts an intent that wraps, in EXTRA_INTENT, a SENDTO intent whose address is
        // compared.
        activity.openFromDrawer(R.string.contact)
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("contact@mail.example", mail.data?.schemeSpecificPart)
    }
}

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

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashRefusesThenLeadsThroughLoginToTheTerms() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        assertEquals("Signature incorrect pl.nexptg", app.refusal)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS)
        val login = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        val loginActivity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        assertEquals(IntroActivity::class.java.name, shadowOf(loginActivity).nextStartedActivity.component?.className)
    }

    @Test
    fun acceptingTheTermsOpensMainInDemoModeAndLoginSkipsThemAfter() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NexPTGService::class.java))
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        assertFalse(intro.binding.buttonConfirm.isEnabled)
        intro.binding.checkBoxAccept.performClick()
        intro.binding.buttonConfirm.performClick()
        assertTrue(app.getSharedPreferences("regulation", Context.MODE_PRIVATE).getBoolean("accept", false))
        val main = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        val controller = Robolectric.buildActivity(MainActivity::class.java, main).create().start()
        val refusal = assertThrows(RuntimeException::class.java) { controller.resume() }
        assertEquals("Signature incorrect pl.nexptg", refusal.message)
        val activity = controller.get()
        assertTrue(activity.binding.viewDemo.root.isVisible)
        activity.binding.viewDemo.buttonDemo.performClick()
        assertTrue(MainActivity.demoMode)
    }
}

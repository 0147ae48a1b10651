package pl.alvenex

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.IntroActivity
import pl.alvenex.activities.LoginActivity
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
}

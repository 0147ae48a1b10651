package pl.alvenex.measure

import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.nexptg.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DemoTest {
    @Test
    fun demoShowsReadingsOnTheMeasureScreen() {
        val activity = startMainActivity()
        activity.findViewById<android.view.View>(R.id.buttonDemo).performClick()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val value = activity.findViewById<TextView>(R.id.textViewValue).text.toString()
        assertTrue(value, value.matches(Regex("\\d+μm")))
    }
}

/*
 * Checks the demo mode with no gauge: after the demo button, five seconds of main-looper time let
 * readings appear. The demo's reading is not fixed by the test, so the value, the material and the
 * interpretation are checked against each other and against the resources, not against fixed
 * numbers.
 */
package pl.alvenex.measure

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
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
        // Any whole number of micrometres passes; the shown text is also the failure message.
        assertTrue(value, value.matches(Regex("\\d+μm")))
        val material = activity.findViewById<TextView>(R.id.textViewType).text.toString()
        assertTrue(material, material in listOf(R.string.measurement_type_fe, R.string.measurement_type_al, R.string.measurement_type_zn).map { activity.getString(it) })
        // The interpretation shown names a class whose range holds the reading, in that class's colour.
        val (name, from, to) = Regex("(.+)\n\\((\\d+)μm - (\\d+)μm\\)").matchEntire(activity.findViewById<TextView>(R.id.textViewInterpretation).text.toString())!!.destructured
        assertTrue(value, value.removeSuffix("μm").toInt() in from.toInt()..to.toInt())
        // The class name's position in the interpretations array picks its colour in
        // color_interpretations. An unknown name gives -1, and the array lookup then throws.
        val level = activity.resources.getStringArray(R.array.interpretations).indexOf(name)
        val colour = activity.resources.getIntArray(R.array.color_interpretations)[level]
        assertEquals(PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY), activity.findViewById<ImageView>(R.id.imageViewValueColor).colorFilter)
    }
}

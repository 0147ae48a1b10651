/*
 * Inflates every layout file in src/main/res/layout with the app theme, read from a path relative
 * to the working directory. Each layout that has a generated binding class goes through that
 * class's static inflate. Every layout also goes through LayoutInflater by its R.layout id.
 */
package pl.alvenex.res

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.alvenex.R

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        val bindings = layouts.mapNotNull { name ->
            val binding = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            runCatching { Class.forName("pl.alvenex.databinding.$binding") }.getOrNull()
        }
        // a binding's inflate looks up every view it binds and throws when one is missing
        bindings.forEach { it.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
        layouts.forEach { inflater.inflate(R.layout::class.java.getField(it).getInt(null), FrameLayout(inflater.context), false) }
        // The lower bound makes a wrong working directory or binding package, which would leave
        // the list empty, fail the test.
        assertTrue(bindings.size >= 57)
    }
}

/*
 * Checks the save button on demo readings. After five seconds of demo, the shown value is saved,
 * read back through DataDBHelper under id 1, and counted on the screen.
 */
package pl.alvenex.measure

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.model.DataDBHelper
import pl.nexptg.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun saveButtonStoresTheShownReadingInTheHistory() {
        val activity = startMainActivity()
        activity.findViewById<android.view.View>(R.id.buttonDemo).performClick()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val shown = activity.findViewById<TextView>(R.id.textViewValue).text.toString()
        activity.findViewById<android.view.View>(R.id.buttonSave).performClick()
        // Id 1 is where the reading is expected when no report has been opened.
        val saved = DataDBHelper(RuntimeEnvironment.getApplication()).getData(1)
        assertEquals(1, saved.size)
        // The stored value is formatted back as whole micrometres to match the shown text.
        assertEquals(shown, "%dμm".format(saved[0].value.toInt()))
        assertEquals("1", activity.findViewById<TextView>(R.id.textViewCountMeasurement).text.toString())
    }
}

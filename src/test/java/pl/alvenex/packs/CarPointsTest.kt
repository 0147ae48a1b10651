/*
 * Tests the path from the body-type list to the points screen. Clicking the first type starts
 * CarPointsActivity for the "sedan" project. Its information dialog is accepted, its photo pager
 * has four pages, and a local "measurement" broadcast with a value and unit shows up in the value
 * view. A second screen built from the same intent must not show the information again.
 */
package pl.alvenex.packs

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.CarPointsActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.fragments.CarTypesFragment
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class CarPointsTest {
    init { noGaugeService() }

    @Test
    fun bodyTypeOpensItsPointsWithTheLiveValue() {
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().visible().get()
        val types = CarTypesFragment.newInstance()
        main.supportFragmentManager.beginTransaction().replace(android.R.id.content, types).commitNow()
        val list = types.requireView().findViewById<RecyclerView>(R.id.recyclerViewTypes)
        // The list is measured and laid out by hand at 1000x2000 so that a view holder exists for
        // position 0; otherwise the lookup returns null and !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent recorded by the click; both points screens are built from it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("sedan", intent.getStringExtra("projectId"))

        val points = Robolectric.buildActivity(CarPointsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val info = (points.supportFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment).dialog as AlertDialog
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Accepting the information must leave the screen open.
        assertFalse(points.isFinishing)
        assertEquals(4, points.findViewById<ViewPager>(R.id.viewPagerPhotos).adapter!!.count)
        // Value "120" and unit "µm" are expected joined with no space, as "120µm".
        LocalBroadcastManager.getInstance(points).sendBroadcast(Intent("measurement").putExtra("value", "120").putExtra("unit", "µm"))
        ShadowLooper.idleMainLooper()
        assertEquals("120µm", points.findViewById<TextView>(R.id.textViewValue).text.toString())

        // The information is shown once.
        val again = Robolectric.buildActivity(CarPointsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // This is a new activity instance, so the once-only state has to be kept outside the first
        // one.
        assertNull(again.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }
}

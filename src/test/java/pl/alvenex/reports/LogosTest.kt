/*
 * Drives the report logos screen end to end under Robolectric. An 800 × 400 PNG is written to the
 * cache and handed back as the result of the image picker that a tap on the logo starts. Company
 * text is typed and saved. The test then checks that logo.png in filesDir decodes 400 wide and
 * that getCompanyInfo returns the typed text. Last, it checks that the clear button removes the
 * saved logo only after confirm() is called on the fragment.
 */
package pl.alvenex.reports

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.alvenex.fragments.ReportLogosFragment
import pl.alvenex.manager.getCompanyInfo
import pl.alvenex.misc.confirm
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class LogosTest {
    @Test
    fun pickedLogoAndCompanyInfoAreSavedForThePdfs() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Drawer entry 1 opens the screen whose pager holds the logos page.
        val activity = openFromDrawer(1)
        // The pager is laid out and settled before its page fragments are searched for.
        activity.findViewById<android.view.View>(R.id.viewPager).layOut()
        settle()
        // The logos page is a child of a top-level fragment, so the search flattens every child
        // fragment manager; single() fails if there is no ReportLogosFragment or more than one.
        val logos = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReportLogosFragment>().single()
        val view = logos.requireView()
        view.findViewById<android.view.View>(R.id.imageViewLogo).performClick()
        // The tap on the logo must have started exactly the picker intent checked next, an
        // ACTION_GET_CONTENT intent for any image type.
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
        // The cached PNG's file Uri is fed back as the picker's OK result, as if a gallery had
        // returned it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()
        view.findViewById<EditText>(R.id.editTextCompanyInfo).setText("ACME\nWarszawa")
        view.findViewById<android.view.View>(R.id.buttonSave).performClick()
        settle()
        val logo = File(app.filesDir, "logo.png")
        // The saved file must decode 400 wide, so the 800 × 400 pick is not stored at its own
        // size.
        assertEquals(400, BitmapFactory.decodeFile(logo.path).width)
        assertEquals("ACME\nWarszawa", app.getCompanyInfo())
        // Clearing asks first.
        view.findViewById<android.view.View>(R.id.buttonClearLogo).performClick()
        // After the click alone the file is still there, so nothing is deleted until the question
        // is confirmed.
        assertTrue(logo.exists())
        logos.confirm()
        assertFalse(logo.exists())
    }
}

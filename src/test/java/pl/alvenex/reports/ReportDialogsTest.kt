/*
 * Covers three dialog flows. The camera test grants the permission by hand and writes the expected
 * capture file. It then reads the cropper intent's options and feeds the cropper's result back,
 * expecting one photo. The new-report test checks that a trimmed name joined with the picked
 * element names the report, and that an empty pack name starts no pack editor. The history test
 * checks that, after clearing the shown report, the picker falls back to the remaining one.
 */
package pl.alvenex.reports

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import pl.alvenex.activities.NewPointsPackActivity
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.dialogs.MediaChooserDialogFragment
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.MeasurmentReport
import pl.alvenex.packs.waitFor
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class ReportDialogsTest {
    /**
     * The application is shared by every test for files, strings and databases.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cameraPhotoGoesThroughTheCropStep() {
        mainScreen()
        val activity = Robolectric.buildActivity(NewReportActivity::class.java).setup().get()
        activity.open(R.id.buttonReportPhotos).findViewById<View>(R.id.buttonAddPhoto).performClick()
        val photos = activity.supportFragmentManager.fragments.filterIsInstance<ReportPhotosFragment>().single()
        // The chooser is added asynchronously, so the test waits for it before tapping the camera
        // button.
        waitFor { photos.childFragmentManager.fragments.any { it is MediaChooserDialogFragment } }
        photos.childFragmentManager.fragments.filterIsInstance<MediaChooserDialogFragment>().single().requireView().findViewById<View>(R.id.buttonCamera).performClick()
        // Granting the camera permission opens the camera.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is delivered by calling onRequestPermissionsResult with the request's own code
        // and permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // The camera result carries no intent, so the photo is only this JPEG at
        // filesDir/tmp/picture.jpeg, written before the result arrives.
        File(app.filesDir, "tmp/picture.jpeg").outputStream().use { Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        // The photo goes to the cropper (700 × 700 at least); its result is the photo added.
        val crop = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == CropImageActivity::class.java.name }
        // The bundle needs the library's class loader before the CropImageOptions parcelable can
        // be read from it.
        val options = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!.apply { classLoader = CropImageOptions::class.java.classLoader }
            .getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS)!!
        // The crop must be at least 700 × 700.
        assertEquals(700 to 700, options.minCropResultWidth to options.minCropResultHeight)
        // The cropper activity is only created; its result code and intent are then passed back to
        // the report screen.
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop).create().get())
        shadowOf(activity).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
        val list = photos.requireView().findViewById<RecyclerView>(R.id.recyclerViewPhotos)
        // The photo is added asynchronously, so the test waits before asserting the count.
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun newReportNameTakesThePickedElementAndAnEmptyPackNameSavesNothing() {
        val main = mainScreen()
        main.findViewById<View>(R.id.imageButtonNewReport).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("ReportDialog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("ReportDialog") as DialogFragment).dialog as AlertDialog
        // The surrounding spaces test that the name is trimmed.
        dialog.findViewById<EditText>(R.id.editTextNameInput)!!.setText(" Kit ")
        dialog.findViewById<View>(R.id.spinnerReportElements)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the last report is no longer the general one.
        waitFor { DataDBHelper(app).lastReport.name != app.getString(R.string.general) }
        // "Kit - Inside" is the trimmed name, then " - ", then the picked element's name.
        assertEquals("Kit - Inside", DataDBHelper(app).lastReport.name)
        main.findViewById<View>(R.id.imageButtonNewReport).performClick() // ends the report

        main.pick(1).findViewById<View>(R.id.viewPager).layOut()
        waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is ReportsConfigFragment } }
        val packs = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReportsConfigFragment>().single()
        // The add button raises a naming dialog whose name is left empty.
        packs.requireView().findViewById<View>(R.id.buttonAdd).performClick()
        waitFor { packs.childFragmentManager.findFragmentByTag("Dialog") != null }
        ((packs.childFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The button's action runs before the dialog goes.
        waitFor { packs.childFragmentManager.findFragmentByTag("Dialog") == null }
        // Draws every started activity until none is left, and none may be NewPointsPackActivity.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == NewPointsPackActivity::class.java.name })
    }

    @Test
    fun historyPickerIsReloadedAfterClear() {
        // Adds a second report, "Bonnet", with id 2 next to the general one.
        DataDBHelper(app).apply { addReportId(MeasurmentReport().apply { id = 2; name = "Bonnet" }); close() }
        val main = openFromDrawer(2)
        val history = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val picker = history.requireView().findViewById<TextView>(R.id.spinnerReportsName)
        waitFor { picker.text.isNotEmpty() }
        val deleted = picker.text.toString()
        // Whichever name is shown gets cleared, so the expected survivor is the other of the two.
        val left = listOf(app.getString(R.string.general), "Bonnet").single { it != deleted }
        // The clear menu item raises a MessageDialog that is confirmed below.
        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_clear))
        waitFor { history.childFragmentManager.findFragmentByTag("MessageDialog") != null }
        history.childFragmentManager.confirm()
        // The picker must switch to the remaining report.
        waitFor { picker.text.toString() == left }
        assertEquals(left, picker.text.toString())
    }
}

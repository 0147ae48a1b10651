/*
 * Receives activity results for the report photos screen, with kind choosing how the untyped
 * result is read. Kind 0 calls takePhoto on a true Boolean. Kind 1 treats the result as picked
 * image Uris, and other kinds handle an OK ActivityResult holding crop data, both passing Uris to
 * PreparePhotosJob in the fragment's lifecycle scope. Kind 2, on a true Boolean, opens
 * CropImageActivity on a fixed image file through startActivityLauncher.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import kotlinx.coroutines.launch
import pl.alvenex.fragments.ReportPhotosFragment
import java.io.File

class ReportPhotosResultCallback(
    val fragment: ReportPhotosFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                if (result as Boolean) {
                    fragment.takePhoto()
                }
            }

            1 -> {
                fragment.lifecycleScope.launch {
                    PreparePhotosJob(fragment, result as List<Uri>)
                }
            }

            2 -> {
                if (result as Boolean) {
                    // The crop source is always picture.jpeg in the tmp folder of the app's files
                    // directory, whatever the variable name says.
                    val cacheDir = File(fragment.activity?.filesDir, "tmp")
                    val uri = Uri.fromFile(File(cacheDir, "picture.jpeg"))
                    if (uri != null) {
                        val options = CropImageOptions()
                        // These options set 700 x 700 px as the smallest crop result and are
                        // checked by validate before being parcelled into the bundle.
                        options.minCropResultWidth = 700
                        options.minCropResultHeight = 700
                        options.validate()
                        val intent = Intent(
                            fragment.requireContext(),
                            CropImageActivity::class.java,
                        )
                        val bundle = Bundle()
                        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, uri)
                        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options)
                        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)
                        // If startActivityLauncher is null, the crop is skipped with no message.
                        fragment.startActivityLauncher?.launch(intent)
                    }
                }
            }

            else -> {
                result as ActivityResult
                // Only RESULT_OK is handled, so a cancelled crop adds nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    val cropResult = CropImage.getActivityResult(result.data)
                    fragment.lifecycleScope.launch {
                        PreparePhotosJob(fragment, listOf(cropResult.uri))
                    }
                }
            }
        }
    }
}

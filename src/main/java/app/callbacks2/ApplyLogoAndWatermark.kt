/*
 * Copies an image picked by URI into app-private storage, downscales it, and shows it in the
 * fragment as either the logo or the watermark, depending on the fragment's pickTarget. Opening,
 * copying and resizing run on the IO dispatcher between showLoader and hideLoader. Updating the
 * views and the fragment's save call happen after that work returns.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.common.BitmapUtils
import pl.alvenex.extensions.addOpacity
import pl.alvenex.extensions.rotate
import pl.alvenex.fragments.ReportLogosFragment

internal class ApplyLogoAndWatermark(
    private val uri: Uri?,
    private val fragment: ReportLogosFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null uri returns before the loader is shown, so no hideLoader call is needed.
        val uri = uri ?: return
        fragment.showLoader()
        val bitmap = withContext(Dispatchers.IO) {
            var newBitmap: Bitmap? = null
            val inputStream = try {
                fragment.activity?.contentResolver?.openInputStream(uri)
            } catch (e: Exception) {
                // If opening fails, the result is null, which leads to hideLoader and an early
                // return with no UI change.
                null
            }
            if (inputStream != null) {
                // pickTarget 0 means the logo, any other value the watermark
                val file = File(
                    fragment.activity?.filesDir,
                    if (fragment.pickTarget == 0) "logo_temp.png" else "watermark_temp.png"
                )
                // The stream is copied into the temp file first so that the resize helper can read
                // from a file path; use closes both streams.
                inputStream.use { `is` ->
                    FileOutputStream(file).use { fos ->
                        `is`.copyTo(fos)
                    }
                }
                // The logo is resized with 400 as the size argument and the watermark with 480.
                newBitmap = if (fragment.pickTarget == 0) {
                    BitmapUtils.resizeBitmapAspect(file.path, 400)
                } else {
                    BitmapUtils.resizeBitmapAspect(file.path, 480)
                }
            }
            newBitmap
        }
        // This runs before the null check, so the loader is hidden even when nothing was loaded.
        fragment.hideLoader()
        if (bitmap == null) return
        if (fragment.pickTarget == 0) {
            fragment.binding?.buttonClearLogo?.visibility = View.VISIBLE
            fragment.binding?.imageViewLogo?.setImageBitmap(bitmap)
            fragment.saveLogo()
        } else {
            fragment.binding?.buttonClearWatermark?.visibility = View.VISIBLE
            // If addOpacity yields null, the view is given a null bitmap and saveWatermark still
            // runs.
            var watermarkRotated: Bitmap? = null
            val watermark = bitmap.addOpacity(10)
            if (watermark != null) {
                watermarkRotated = watermark.rotate(-45f)
            }
            fragment.binding?.imageViewWatermark?.setImageBitmap(watermarkRotated)
            fragment.saveWatermark()
        }
    }
}

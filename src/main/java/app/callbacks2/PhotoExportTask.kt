/*
 * Copies each gallery item into the given directory as a new JPEG file, shrinks it, and attaches
 * it to the photos fragment's report. File work runs on the caller's dispatcher; only the attach
 * step switches to Main.
 */
package app.callbacks2

import android.graphics.BitmapFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.adapters.GalleryAdapter
import pl.alvenex.common.BitmapUtils
import pl.alvenex.fragments.ReportPhotosFragment

class PhotoExportTask(private val items: List<GalleryAdapter.FileItem>?, private val directory: File, private val photosFragment: ReportPhotosFragment) {

    suspend fun export() {
        items?.forEach {
            // The timestamp pattern runs to milliseconds and uses the device locale.
            val name = "report_" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(
                Date()
            )
            val newFile = File(directory, "$name.jpeg")
            // decodeFile returns null for an unreadable file, and that item is then skipped with
            // no file written.
            val bitmap = BitmapFactory.decodeFile(it.file.path)
            if (bitmap != null) {
                BitmapUtils.saveBitmapToFile(
                    bitmap,
                    newFile
                )
                // The full copy is read back by path, passed to resizeBitmapAspect with 800, and
                // the result overwrites the same file.
                BitmapUtils.saveBitmapToFile(
                    BitmapUtils.resizeBitmapAspect(newFile.path, 800),
                    newFile
                )
                // Attaching changes the view model's report value, so it runs on the main thread
                // for each file in turn.
                withContext(Dispatchers.Main) {
                    PhotoAttacher(photosFragment, newFile).attach()
                }
            }
        }
    }
}

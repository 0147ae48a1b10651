/*
 * For each uri, this decodes a bitmap, saves it as a JPEG named by the current time, overwrites
 * that file with the result of resizeBitmapAspect at 800, and passes the file to addPhoto on the
 * main dispatcher.
 */
package app.callbacks2

import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.common.BitmapUtils
import pl.alvenex.fragments.ReportPhotosFragment

suspend fun ProcessPhotosJob(uris: List<Uri>?, outputDir: File, fragment: ReportPhotosFragment) {
    // A null list does nothing.
    if (uris == null) return
    for (i in uris) {
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        val outputFile = File(outputDir, "report_$timeStamp.jpeg")
        val bitmap = BitmapUtils.getBitmapFromUri(fragment.requireContext(), i)
        // Uris that decode to null are skipped with no message.
        if (bitmap != null) {
            BitmapUtils.saveBitmapToFile(bitmap, outputFile)
            // The full image is written first because resizeBitmapAspect reads from a path, and
            // its result replaces the same file.
            BitmapUtils.saveBitmapToFile(BitmapUtils.resizeBitmapAspect(outputFile.path, 800), outputFile)
            // Each photo is handed over as soon as it is saved, not after the whole list.
            withContext(Dispatchers.Main) { addPhoto(fragment, outputFile) }
        }
    }
}

package app.callbacks2

import android.net.Uri
import pl.alvenex.fragments.ReportPhotosFragment

/**
 * Function object that forwards a list of URIs to fragment.processFiles.
 */
class ProcessFilesCallback(private val fragment: ReportPhotosFragment) : (List<Uri>) -> Unit {
    override fun invoke(files: List<Uri>) { fragment.processFiles(files) }
}

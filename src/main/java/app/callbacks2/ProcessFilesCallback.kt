package app.callbacks2

import java.io.File
import pl.alvenex.fragments.ReportPhotosFragment

/**
 * Function object that forwards a list of files to fragment.processFiles.
 */
class ProcessFilesCallback(private val fragment: ReportPhotosFragment) : (List<File>) -> Unit {
    override fun invoke(files: List<File>) { fragment.processFiles(files) }
}

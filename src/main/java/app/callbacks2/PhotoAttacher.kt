/*
 * Appends a photo record for one file to the view model's current report and writes the report
 * back to reportWithPhotos.
 */
package app.callbacks2

import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.model.ReportPhoto
import java.io.File

class PhotoAttacher(private val fragment: ReportPhotosFragment, private val file: File) {

    fun attach() {
        val value = fragment.reportViewModel.reportWithPhotos.value
        // Null photos start an empty list; otherwise toMutableList copies them, so the old list is
        // not changed in place.
        val l = if (fragment.reportViewModel.reportWithPhotos.value?.photos == null) ArrayList() else
            fragment.reportViewModel.reportWithPhotos.value?.photos?.toMutableList() ?: ArrayList()
        l.add(ReportPhoto(0, 0 ,file.path, ""))
        // If the report value is null, the new list is dropped and null is written back.
        value?.photos = l
        fragment.reportViewModel.reportWithPhotos.value = value
    }
}

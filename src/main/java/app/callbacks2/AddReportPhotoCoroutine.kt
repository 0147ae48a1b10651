package app.callbacks2

import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.model.ReportPhoto
import java.io.File

/**
 * Appends the given file as a new photo of the current report and publishes the report again.
 */
fun addPhoto(fragment: ReportPhotosFragment, file: File) {
    val report = fragment.reportViewModel.reportWithPhotos.value
    // Uses a new list when the report or its photos are null.
    val photos = if (fragment.reportViewModel.reportWithPhotos.value?.photos == null) {
        mutableListOf()
    } else {
        fragment.reportViewModel.reportWithPhotos.value?.photos?.toMutableList()
            ?: mutableListOf<ReportPhoto>()
    }
    photos.add(
        ReportPhoto(
            0L,
            0L,
            file.path,
            "",
        ),
    )
    report?.photos = photos
    // Assigning the value again publishes the report whose photo list was changed in place.
    fragment.reportViewModel.reportWithPhotos.value = report
}

/*
 * Removes a report by deleting its file under filesDir/reports and each photo file, then deleting
 * its records through reportManager and reloading the list.
 */
package app.callbacks2

import java.io.File
import pl.alvenex.fragments.ReportsListFragment
import pl.alvenex.model.ReportWithPhotos

internal class DeleteReportFiles(
    private val fragment: ReportsListFragment,
    private val photos: ReportWithPhotos
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dir = File(fragment.activity?.filesDir, "reports")
        File(dir, photos.report.reportName).delete()
        for (photo in photos.photos) {
            // Photo file names are used as whole paths, and any failed delete is ignored.
            File(photo.fileName).delete()
        }
        fragment.reportManager.deleteReportAndPhotos(photos)
        fragment.loadReports()
    }
}

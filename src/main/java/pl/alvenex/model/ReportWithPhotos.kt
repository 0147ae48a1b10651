/*
 * Pairs a report with its photo list in one Java-serializable value whose two fields can both be
 * reassigned.
 */
package pl.alvenex.model

import java.io.Serializable

data class ReportWithPhotos(
    var report: Report,
    var photos: MutableList<ReportPhoto>
) : Serializable {
    override fun toString(): String {
        return "ReportWithPhotos(report=$report, photos=$photos)"
    }
}

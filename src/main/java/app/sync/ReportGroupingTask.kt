package app.sync

import pl.alvenex.model.ReportDao
import pl.alvenex.model.ReportWithPhotos

/**
 * Fills [grouped] with every primary report (parentId 0) mapped to its child reports, in the
 * DAO's order (newest first). A report whose parent no longer exists is listed as primary.
 */
class ReportGroupingTask(
    private val dao: ReportDao,
    private val grouped: MutableMap<ReportWithPhotos, List<ReportWithPhotos>>
) {
    fun run() {
        val all = dao.getReportsWithPhotos()
        val ids = all.map { it.report.id }.toSet()
        all.filter { it.report.parentId == 0 || it.report.parentId !in ids }.forEach { parent ->
            grouped[parent] = all.filter { it.report.parentId != 0 && it.report.parentId == parent.report.id }
        }
    }
}

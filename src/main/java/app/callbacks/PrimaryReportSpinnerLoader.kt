/*
 * Fills the primary-report spinner from reportManager off the main thread, leaving out the given
 * report itself. The list leads with a blank entry, and the report's parent is preselected when it
 * has one.
 */
package app.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.Report

suspend fun NewReportActivity.loadPrimaryReportSpinner(report: Report?) {
    val primaryReports = withContext(Dispatchers.IO) {
        reportManager.getPrimaryReports().filter { report == null || it.id != report.id }
    }
    val combined = listOf("") + primaryReports
    binding.spinnerPrimaryReport.setDataItems(combined)
    if (report != null && report.parentId != 0) {
        // The index counts the blank entry and is -1 if the parent was not loaded.
        val index = combined.indexOfFirst { it is Report && it.id == report.parentId }
        binding.spinnerPrimaryReport.selectItem(index)
    }
}

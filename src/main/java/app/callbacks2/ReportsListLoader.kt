/*
 * Reloads the reports list by fetching report groups and reports with photos from reportManager
 * and storing them on the fragment. In demo mode it adds a demo entry. It then reapplies the
 * current search text and shows or hides the empty-list message.
 */
package app.callbacks2

import android.view.View
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.getString
import pl.alvenex.fragments.ReportsListFragment
import pl.alvenex.model.Report
import pl.alvenex.model.ReportWithPhotos

internal class ReportsListLoader(
    private val fragment: ReportsListFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        val pair = fragment.reportManager.getReportsWithPhotos()
        fragment.reportGroups = pair.first
        fragment.reports = pair.second

        if (MainActivity.demoMode) {
            val item = Report().apply {
                name = "Report 1 (demo)"
                brand = ""
                model = ""
                // createdAt is stored as seconds since the epoch, converted to Int.
                createdAt = (System.currentTimeMillis() / 1000).toInt()
                isDemo = true
            }
            // A null list is treated as empty, and the demo report is appended with an empty photo
            // list.
            fragment.reports = (fragment.reports ?: emptyList()) + listOf(ReportWithPhotos(item, ArrayList()))
        }

        fragment.searchReports(fragment.binding?.editTextSearch?.getString())
        // A null reports list does not count as size 0 here, so the empty message is hidden.
        if (fragment.reports?.size == 0) {
            fragment.binding?.textViewReportEmpty?.visibility = View.VISIBLE
        } else {
            fragment.binding?.textViewReportEmpty?.visibility = View.GONE
        }
    }
}

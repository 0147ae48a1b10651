/*
 * Fills the history fragment's report list from the database, creates and stores a default report
 * when none exist, and picks the first report if the fragment has none selected. Runs inside
 * HistoryLoadTask, which reads the loaded flag.
 */
package app.callbacks2

import kotlin.jvm.internal.Ref
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.MeasurmentReport
import pl.nexptg.R

class ReportsLoader(private val fragment: HistoryFragment, private val helper: DataDBHelper, private val loaded: Ref.BooleanRef) {

    fun load() {
        fragment.measurementList = helper.reports
        // No reports stored yet: create the default one
        if (fragment.measurementList?.isEmpty() == true) {
            val m = MeasurmentReport()
            m.name = fragment.getString(R.string.general)
            m.id = 1
            // The list is read again after the insert so it holds the stored record rather than
            // the local object.
            helper.addReportId(m)
            fragment.measurementList = helper.reports
        }
        // A null list skips the default report above and leaves report unset here.
        if (fragment.report == null) {
            if (!fragment.measurementList.isNullOrEmpty()) {
                fragment.report = fragment.measurementList?.first()
                // Only this path sets the flag, telling HistoryLoadTask to load the report it
                // picked.
                loaded.element = true
            }
        }
    }
}

/*
 * Loads the history fragment's report list from the database on the IO dispatcher through
 * ReportsLoader, then fills the report spinner and reselects the current report from the new list.
 * The helper is closed in finally even if loading throws. Afterwards the fragment loads the chosen
 * report, the given reportId, or both.
 */
package app.callbacks2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper

class HistoryLoadTask(private val fragment: HistoryFragment, private val reportId : Int?) {

    suspend fun load() {

        val helper = DataDBHelper(fragment.requireContext())
        val loaded = Ref.BooleanRef()

        try {
            withContext(Dispatchers.IO) {
                ReportsLoader(fragment, helper, loaded).load()
            }
        } finally {
            helper.close()
        }

        fragment.binding?.spinnerReportsName?.setDataItems(fragment.measurementList?: emptyList())

        if (fragment.report != null) {
            // Swaps in the instance from the new list with the same id, so the spinner is given an
            // item it holds.
            val m = fragment.measurementList?.find { it.id == fragment.report?.id }
            if (m != null) {
                fragment.report = m
                fragment.binding?.spinnerReportsName?.selectItem(m)
            }
        }
        // Set only when ReportsLoader picked the first report because none was selected; the load
        // then falls back to -1 if report is still null.
        if (loaded.element) {
            fragment.load(fragment.report?.id ?: -1)
        }

        // Runs after any load above, so a given reportId can cause a second load.
        reportId?.let { fragment.load(it) }
    }
}

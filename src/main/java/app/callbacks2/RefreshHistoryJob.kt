/*
 * Reloads the measurements for dataType on the IO dispatcher. Back on the caller's context, it
 * passes them to the history adapter with the unit setting and shows the no-history text when the
 * list is empty.
 */
package app.callbacks2

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.NApp
import pl.alvenex.adapters.HistoryRecyclerViewAdapter
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper

suspend fun RefreshHistoryJob(historyFragment: HistoryFragment, dataType: Int) {
    val dbHelper = DataDBHelper(historyFragment.requireContext())
    // The finally block closes the helper even when the read throws.
    try {
        withContext(Dispatchers.IO) { LoadMeasurementsJob(dataType, historyFragment, dbHelper) }
    } finally {
        dbHelper.close()
    }

    val settings = NApp.app.appSettings
    (historyFragment.binding?.historyRecyclerView?.adapter as? HistoryRecyclerViewAdapter)?.setItems(historyFragment.measurements, settings.measurementUnit)
    // A null list gives a null size, which is not 0, so the text is set INVISIBLE.
    if (historyFragment.measurements?.size == 0) historyFragment.binding?.textViewNoHistory?.visibility = View.VISIBLE
    else historyFragment.binding?.textViewNoHistory?.visibility = View.INVISIBLE
}

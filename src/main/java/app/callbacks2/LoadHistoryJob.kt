/*
 * Runs deleteReport on the IO dispatcher, then starts a reload of the history list in the
 * fragment's lifecycle scope.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper

suspend fun LoadHistoryJob(historyFragment: HistoryFragment, dataType: Int) {
    val dataDBHelper = DataDBHelper(historyFragment.context)
    withContext(Dispatchers.IO) { deleteReport(dataDBHelper, dataType, historyFragment) }
    // The reload is launched and not awaited, so this function returns before loading finishes.
    historyFragment.lifecycleScope.launch { HistoryLoadTask(historyFragment, null).load() }
}

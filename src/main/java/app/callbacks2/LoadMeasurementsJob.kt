/*
 * Blocking read of the rows for dataType into the fragment's measurements; RefreshHistoryJob runs
 * it on IO.
 */
package app.callbacks2

import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper

fun LoadMeasurementsJob(dataType: Int, historyFragment: HistoryFragment, dbHelper: DataDBHelper) {
    historyFragment.measurements = dbHelper.getData(dataType)
}

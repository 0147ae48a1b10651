/*
 * Deletes a report from the database by id, then clears the history fragment's current report.
 */
package app.callbacks2

import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.model.DataDBHelper

fun deleteReport(
    database: DataDBHelper,
    id: Int,
    fragment: HistoryFragment,
) {
    database.deleteReport(id)
    fragment.report = null
}

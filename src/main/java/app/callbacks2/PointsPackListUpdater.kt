/*
 * Reloads the points-pack list on the IO dispatcher, then hands the list to the adapter back in
 * the caller's context.
 */
package app.callbacks2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.fragments.ReportsConfigFragment

class PointsPackListUpdater(
    private val fragment: ReportsConfigFragment
) {
    suspend fun update() {
        val items = withContext(Dispatchers.IO) {
            PointsPackLoader(fragment).load()
        }
        // If the adapter is null, the loaded list is dropped.
        fragment.pointsPackAdapter?.updateItems(items)
    }
}

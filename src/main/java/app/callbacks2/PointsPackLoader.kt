/*
 * Fetches all points packs through the fragment's `reportManager`.
 */
package app.callbacks2

import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.PointsPack

class PointsPackLoader(
    private val fragment: ReportsConfigFragment
) {
    fun load(): List<PointsPack> {
        return fragment.reportManager.getPointsPacks()
    }
}

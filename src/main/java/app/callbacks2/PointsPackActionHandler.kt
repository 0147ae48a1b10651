/*
 * Adapts a per-item action on a points pack into a lambda that calls back into
 * `ReportsConfigFragment`.
 */
package app.callbacks2

import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.PointsPack

class PointsPackActionHandler(
    private val fragment: ReportsConfigFragment,
    private val action: Int
) : (PointsPack?) -> Unit {

    /**
     * Action 0 deletes, 1 opens, and any other value shares the pack. A null pack is ignored for
     * every action.
     */
    fun handle(pack: PointsPack?) {
        when (action) {
            0 -> {
                if (pack != null) {
                    fragment.delete(pack)
                }
            }
            1 -> {
                if (pack != null) {
                    fragment.open(pack)
                }
            }
            else -> {
                if (pack != null) {
                    fragment.share(pack)
                }
            }
        }
    }

    override fun invoke(pack: PointsPack?) {
        handle(pack)
    }
}

/*
 * Appends the points packs that the report manager returns for the key "inside" to a list owned by
 * the caller.
 */
package app.callbacks

import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.PointsPack

/**
 * Loads inside points packs into given list.
 */
class LoadInsidePointsPacksTask(
    private val activity: NewReportActivity,
    private val pointsPacks: MutableList<PointsPack>
) {
    suspend operator fun invoke(): Boolean {
        val packs = activity.reportManager.getPointsPack("inside")
        // True only when at least one pack was added.
        return pointsPacks.addAll(packs)
    }
}

/*
 * Serializes the fragment's project with its json instance, copies bodywork, name, data and id,
 * empty when absent, onto the points pack, then passes that pack, if present, to the report
 * manager.
 */
package app.callbacks2

import kotlinx.serialization.encodeToString
import pl.alvenex.fragments.ReportPointsConfigFragment

class PointsPackSaver(
    private val fragment: ReportPointsConfigFragment,
) {
    fun save() {
        val json = fragment.json
        val data = json.encodeToString(fragment.project)
        fragment.pointsPack?.type = fragment.project?.bodywork
        fragment.pointsPack?.carTypeName = fragment.project?.name
        fragment.pointsPack?.data = data
        fragment.pointsPack?.projectId = fragment.project?.id ?: ""
        fragment.pointsPack?.let { fragment.reportManager.addPointsPack(it) }
    }
}

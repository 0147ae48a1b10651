/*
 * Picks the inside points pack for NewReportActivity. It first restores the pack stored as JSON on
 * the edited report. Unless that pack plus project values suffice, it either takes the disabled
 * spinner's first item or loads packs into the spinner behind a default entry. For new reports it
 * then reapplies a preference saved per bodywork name.
 */
package app.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.PointsPack
import pl.nexptg.R

suspend fun NewReportActivity.loadPointsPackInside() {
    val reportWithPhotos = viewModel.reportWithPhotos.value
    val pointsPackJson = reportWithPhotos?.report?.pointsPackInside
    if (!pointsPackJson.isNullOrEmpty()) {
        val pointsPack = Json.decodeFromString<PointsPack>(pointsPackJson)
        // Id -1 marks the default pack, whose name comes from resources.
        if (pointsPack.id == -1L)
            pointsPack.name = getString(R.string.default_points_pack)
        binding.spinnerPointsPackInside.setText(pointsPack.name)
        pointsPackInside = pointsPack

        // A stored pack plus a project with values skips reloading the list.
        if (projectInside?.hasValues() == true) return
    }

    // A disabled spinner keeps its current items, and its first item becomes the pack.
    if (!binding.spinnerPointsPackInside.isEnabled) {
        pointsPackInside = binding.spinnerPointsPackInside.getItemAt(0) as PointsPack
        return
    }

    val packs = mutableListOf<PointsPack>().apply {
        add(
            PointsPack(
                id = -1,
                name = getString(R.string.default_points_pack),
                carType = 30,
                null
            )
        )
    }
    withContext(Dispatchers.IO) { LoadInsidePointsPacksTask(this@loadPointsPackInside, packs)() }
    binding.spinnerPointsPackInside.setDataItems(packs)
    pointsPackInside = packs.first()

    if (this.reportWithPhotos == null) {
        val savedPackName = prefManager.getString("selectedPointsPackInside_${project?.bodywork?.name}")
        if (savedPackName != null) {
            val pack = binding.spinnerPointsPackInside.items.firstOrNull { (it as? PointsPack)?.name == savedPackName }
            if (pack != null) {
                pointsPackInside = pack as? PointsPack
                binding.spinnerPointsPackInside.selectItemWithCallback(pack)
            }
        }
    }
}

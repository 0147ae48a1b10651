/*
 * Fills the points pack spinner on the new-report screen. A pack already saved in the report is
 * decoded and shown first. Unless the project has values or the spinner is disabled, the list is
 * then rebuilt from a default entry plus the project's packs, which are loaded on the IO
 * dispatcher. When the activity holds no report, the pack last chosen for the car body type is
 * restored from preferences.
 */
package app.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.PointsPack
import pl.nexptg.R

/**
 * Loads points pack spinner from report or project.
 */
class LoadPointsPackSpinnerTask(private val activity: NewReportActivity) {
    suspend operator fun invoke() {
        val packString = activity.viewModel.reportWithPhotos.value?.report?.pointsPack
        if (!packString.isNullOrEmpty()) {
            val pointsPack = Json.decodeFromString<PointsPack>(packString)
            // An id of -1 marks the default pack, so its name is replaced by the localized default
            // label.
            if (pointsPack.id == -1L) {
                pointsPack.name = activity.getString(R.string.default_points_pack)
            }
            activity.binding.spinnerPointsPack.setText(pointsPack.name)
            activity.pointsPack = pointsPack
            // When a pack is stored and the project has values, the spinner list is not rebuilt.
            if (activity.project?.hasValues() == true) return
        }
        if (!activity.binding.spinnerPointsPack.isEnabled) return
        
        val list = mutableListOf<PointsPack>()
        list.add(
            PointsPack(
                id = -1L,
                name = activity.getString(R.string.default_points_pack),
                projectId = "",
                carTypeName = activity.project?.bodywork?.name
            )
        )
        withContext(Dispatchers.IO) {
            list.addAll(activity.reportManager.getPointsPack(activity.project?.id ?: ""))
        }
        activity.binding.spinnerPointsPack.setDataItems(list)
        activity.pointsPack?.let { activity.binding.spinnerPointsPack.selectItem(it) }
        if (activity.reportWithPhotos == null) {
            val lastSelectedName = activity.prefManager.getString(
                "selectedPointsPack_${activity.project?.bodywork?.name}"
            )
            if (lastSelectedName != null) {
                val lastSelectedPack = activity.binding.spinnerPointsPack.items.firstOrNull {
                    it is PointsPack && it.name == lastSelectedName
                }
                if (lastSelectedPack != null) {
                    // Items are matched by name alone, so the first pack with that name is
                    // selected.
                    activity.pointsPack = lastSelectedPack as? PointsPack
                    activity.binding.spinnerPointsPack.selectItemWithCallback(lastSelectedPack)
                }
            }
        }
    }
}

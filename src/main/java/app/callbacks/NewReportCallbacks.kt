/*
 * Two-argument callback for NewReportActivity whose kind code fixes how both arguments are read.
 * Kind 0 treats the second as a ModelType and reloads projects and points packs. Kinds 1 and 2
 * handle the outside and inside points pack selection and write the chosen project back into the
 * report as JSON. Any other kind reads the arguments as loading text and a progress value.
 */
package app.callbacks

import kotlinx.serialization.builtins.nullable
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.ModelType
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project

class NewReportCallbacks(activity: NewReportActivity, kind: Int) :
    Function2<Any, Any, Unit> {
    val activity: NewReportActivity = activity
    val kind: Int

    init {
        this.kind = kind
    }

    override fun invoke(position: Any, p2: Any) {
        when (kind) {
            0 -> {
                val selectedItem = p2 as ModelType
                // Without a project id the previous projectId stays, but the three loads still
                // run.
                selectedItem.projectId?.let {
                    activity.projectId = it
                }
                activity.loadProjects()
                activity.loadPointsPack()
                activity.loadPointsPackInside()
            }
            1 -> {
                // Position 0 clears the pack, and the project comes from loadProject instead of
                // from decoded pack data.
                if (position == 0) {
                    activity.pointsPack = null
                    activity.loadProject()
                } else {
                    activity.pointsPack = p2 as PointsPack
                    // A pack with null data leaves project null, which is then encoded as the JSON
                    // null.
                    activity.project = activity.pointsPack?.data?.let {
                        activity.json.decodeFromString(Project.serializer().nullable, it)
                    }
                }
                // The write is skipped when the view model holds no report.
                activity.viewModel.reportWithPhotos.value?.report?.project =
                    activity.json.encodeToString(Project.serializer().nullable, activity.project)
            }
            2 -> {
                if (position == 0) {
                    activity.pointsPackInside = null
                    activity.loadProjectInside()
                } else {
                    activity.pointsPackInside = p2 as PointsPack
                    activity.projectInside = activity.pointsPackInside?.data?.let {
                        activity.json.decodeFromString(Project.serializer().nullable, it)
                    }
                }
                // Same flow as kind 1, applied to the inside pack and project fields.
                activity.viewModel.reportWithPhotos.value?.report?.projectInside =
                    activity.json.encodeToString(
                        Project.serializer().nullable,
                        activity.projectInside
                    )
            }
            else ->{
                val text = position as String
                val progress = p2 as Int
                activity.binding.progressBar.progress = progress
                activity.binding.textViewLoading.text = text
            }
        }
    }
}

/*
 * One-argument callback for NewReportActivity. Kind 0 takes a ModelType and selects it in the type
 * spinner. When that type carries a project id, it stores the id and reloads projects and both
 * points packs. Other kinds pass an Int to start reference point settings.
 */
package app.callbacks

import pl.alvenex.activities.NewReportActivity
import pl.alvenex.model.ModelType

class ModelTypeSpinnerLambda(activity: NewReportActivity, kind: Int) : Function1<Any, Unit> {
    val activity: NewReportActivity = activity
    val kind: Int

    init {
        this.kind = kind
    }

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val modelType = p1 as ModelType
                activity.binding.spinnerType.selectItem(modelType)
                modelType.projectId?.let {
                    activity.projectId = it
                    activity.loadProjects()
                    activity.loadPointsPack()
                    activity.loadPointsPackInside()
                }
            }
            else -> activity.startSettingsReferencePoint(p1 as Int)
        }
    }

}

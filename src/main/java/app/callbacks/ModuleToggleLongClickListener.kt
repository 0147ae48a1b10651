/*
 * Toggles one report module on long press by flipping its button between full and dimmed alpha,
 * where dimmed means inactive. The new state is written both to the current report in the view
 * model and to a preference named after the module. An index outside 0 to 5 changes only the
 * alpha.
 */
package app.callbacks

import android.content.Context
import android.view.View
import androidx.core.content.edit
import pl.alvenex.activities.NewReportActivity

/**
 * Long click listener for toggling module visibility on the main report screen.
 * Also stores the module help tooltip state (value 4).
 */
class ModuleToggleLongClickListener(
    private val activity: NewReportActivity,
    private val moduleIndex: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // The tooltip preference is set to 4 on every long press, before the toggle happens.
        activity.getSharedPreferences("tooltips", Context.MODE_PRIVATE).edit {
            putInt("moduleHelp", 4)
        }

        val active: Boolean
        if (view.alpha == activity.dimmedAlpha) {
            view.alpha = 1.0f
            active = true
        } else {
            view.alpha = activity.dimmedAlpha
            active = false
        }

        when (moduleIndex) {
            0 -> { activity.viewModel.reportWithPhotos.value?.report?.moduleInfo = active; activity.prefManager.setBoolean("moduleInfo", active) }
            1 -> { activity.viewModel.reportWithPhotos.value?.report?.modulePhotos = active; activity.prefManager.setBoolean("modulePhotos", active) }
            2 -> { activity.viewModel.reportWithPhotos.value?.report?.moduleOutside = active; activity.prefManager.setBoolean("moduleOutside", active) }
            3 -> { activity.viewModel.reportWithPhotos.value?.report?.moduleInside = active; activity.prefManager.setBoolean("moduleInside", active) }
            4 -> { activity.viewModel.reportWithPhotos.value?.report?.moduleTires = active; activity.prefManager.setBoolean("moduleTires", active) }
            5 -> { activity.viewModel.reportWithPhotos.value?.report?.moduleComment = active; activity.prefManager.setBoolean("moduleComment", active) }
        }
        // Returning true consumes the long press, so no ordinary click follows.
        return true
    }
}

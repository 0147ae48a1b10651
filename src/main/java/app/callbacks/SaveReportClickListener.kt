/*
 * Asks the user to confirm the save in a yes/no dialog. Only the positive button runs a
 * SaveReportAction, which is given closeAfterSave to decide whether the screen closes after
 * saving.
 */
package app.callbacks

import android.view.View
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.extensions.showDialog
import pl.nexptg.R

/**
 * Click listener for the save report button.
 * Shows confirmation dialog before saving.
 */
class SaveReportClickListener(
    private val activity: NewReportActivity,
    private val closeAfterSave: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showDialog(
            message = activity.getString(R.string.dialog_save_report),
            negativeButtonText = activity.getString(R.string.no),
            positiveButtonText = activity.getString(R.string.yes),
            onPositive = SaveReportAction(activity, closeAfterSave)
        )
    }
}

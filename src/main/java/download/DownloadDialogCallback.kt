package download

import android.view.View
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.dialogs.ProgressHorizontalDialog

/**
 * End listener of the car-body download: closes the progress dialog, hides the download card and
 * offers the refresh menu again.
 */
class DownloadDialogCallback(
    private val kind: Int,
    private val dialog: ProgressHorizontalDialog,
    private val activity: NewReportActivity,
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        activity.binding.cardViewDownload.visibility = View.GONE
        activity.menuRefresh?.isVisible = true
    }
}

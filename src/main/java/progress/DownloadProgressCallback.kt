package progress

import pl.alvenex.dialogs.ProgressHorizontalDialog

/**
 * Progress listener of the car-body download: shows the model name and percent in the dialog.
 */
class DownloadProgressCallback(
    private val kind: Int,
    private val dialog: ProgressHorizontalDialog,
) : (String, Int) -> Unit {
    override fun invoke(name: String, progress: Int) {
        dialog.setProgress(name, progress)
    }
}

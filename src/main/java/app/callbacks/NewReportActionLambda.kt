/*
 * Runs one NewReportActivity action by kind code: service connection, finishing, download progress
 * and card updates, refresh menu visibility, or model type spinner reload. Any unlisted kind
 * starts a reference point measurement.
 */
package app.callbacks

import android.view.View
import pl.alvenex.activities.NewReportActivity
import pl.nexptg.R

class NewReportActionLambda(report: NewReportActivity, kind: Int) : () -> Unit {
    val report: NewReportActivity = report
    val kind: Int

    init {
        this.kind = kind
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Does nothing when the service is null.
                report.service?.searchAndConnect()
            }
            1 -> {
                // allowFinish is set first so it is already true when finish() runs.
                report.allowFinish = true
                report.finish()
            }
            2 -> report.showDownloadProgress()
            3 -> report.menuRefresh?.isVisible = true
            4 -> {
                report.reloadModelTypeSpinner()
            }
            5 -> {
                report.binding.cardViewDownload.visibility = View.GONE
                report.menuRefresh?.isVisible = true
            }
            6 -> {
                report.reloadModelTypeSpinner()
            }
            7 -> report.updateDownloadCard()
            else -> {
                report.showLoader(
                    report.getString(R.string.reference_in_progress)
                )
                // The loader is shown before the reference point starts, and it stays up after
                // this call.
                report.service?.startReferencePoint()
            }
        }
    }

}

/*
 * Handles the report list buttons by actionId. Action 0 starts NewReportActivity for result with
 * request code 100 and a slide animation. Action 1 toggles the selection of all items through the
 * adapter. Action 2 asks for confirmation, then deletes each selected report's file under
 * filesDir/reports along with its stored record, and reloads the list. Every other value shares
 * the selected report files as PDFs. Selection is read from report.report.selected on the
 * fragment's reports list.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorDialog
import pl.alvenex.fragments.ReportsListFragment
import pl.nexptg.R

class ReportsClickListener2(val fragment: ReportsListFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId) {
            0 -> {
                fragment.startActivityForResult(Intent(fragment.activity, NewReportActivity::class.java), 100)
                // The transition is overridden right after the activity starts so that it applies
                // to this launch. The call is deprecated on newer platform versions, hence the
                // suppression.
                @Suppress("DEPRECATION")
                fragment.activity?.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_right
                )
            }
            1 -> {
                fragment.adapter?.selectDeselectAll()
            }
            2 -> {
                fragment.showDialog(
                    title = fragment.getString(R.string.alert_remove),
                    positiveButtonText = fragment.getString(R.string.yes),
                    negativeButtonText = fragment.getString(R.string.no),
                    onPositive = {
                        var allOk = true
                        fragment.reports?.forEach { report ->
                            if (report.report.selected) {
                                // The reports folder is rebuilt for each selected report; its path
                                // depends only on filesDir.
                                val reportFile =
                                    java.io.File(
                                        fragment.activity?.filesDir,
                                        "reports"
                                    )
                                val file = java.io.File(reportFile, report.report.reportName)
                                // A file that does not exist does not count as an error. Only an
                                // existing file that fails to delete clears allOk.
                                if (file.exists() && !file.delete())
                                    allOk = false
                                // The record and photos are deleted even when the file delete
                                // failed. At most one error dialog follows the loop, however many
                                // deletes fail, and the list is reloaded either way.
                                fragment.reportManager.deleteReportAndPhotos(report)
                            }
                        }
                        if (allOk.not())
                            fragment.requireContext().showErrorDialog(fragment.getString(R.string.file_delete_error))

                        fragment.loadReports()
                    }
                )
            }
            else -> {
                // Only selected reports whose file exists are added. If none qualify, the list
                // stays empty and the chooser still opens.
                val uris = ArrayList<Uri>()
                fragment.reports?.forEach { report ->
                    if (report.report.selected) {
                        val reportsDir = java.io.File(fragment.activity?.filesDir, "reports")
                        val file = java.io.File(reportsDir, report.report.reportName)
                        if (file.exists()) {
                            uris.add(FileProvider.getUriForFile(fragment.requireContext(), "pl.nexptg.provider", file))
                        }
                    }
                }
                val mimeTypeMap = MimeTypeMap.getSingleton()
                val share = Intent(Intent.ACTION_SEND_MULTIPLE)
                // Every file is shared with the MIME type for "pdf", whatever its actual name.
                share.type = mimeTypeMap.getMimeTypeFromExtension("pdf")
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.share)))
            }
        }
    }
}

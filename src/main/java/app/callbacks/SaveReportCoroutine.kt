/*
 * Suspending save for NewReportActivity that requires a non-blank name. It writes the report on
 * the IO dispatcher while a loader is shown, then sets result code 200 and finishes.
 */
package app.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.activities.saveReportData
import pl.alvenex.model.Report

suspend fun saveReport(activity: NewReportActivity, report: Report?) {
    with(activity) {
        if (binding.editTextName.text.toString().trim().isEmpty()) {
            binding.textInputLayoutItem.error = this.getString(pl.nexptg.R.string.required)
            binding.editTextName.requestFocus()
            // A blank name only marks the field and focuses it; nothing is saved.
            return
        }
        this.showLoader(this.getString(pl.nexptg.R.string.saveing))
        withContext(Dispatchers.IO) { activity.saveReportData(report) }
        this.hideLoader()
        this.setResult(200)
        this.finish()
    }
}

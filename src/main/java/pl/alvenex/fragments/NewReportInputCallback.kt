/*
 * Starts a new measurement report from the entered name. It clears the fragment's measurements,
 * stores a report under that name, and makes the stored row the current MainActivity.report. It
 * then switches the new-report button to a stop icon. Null or empty text changes nothing.
 */
package pl.alvenex.fragments

import android.text.TextUtils
import androidx.core.content.ContextCompat
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.dialogs.NewReportDialog
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.MeasurmentReport

class NewReportInputCallback(private val fragment: MeasurementFragment) : NewReportDialog.InputTextDialogListener {

    override fun onInputTextDialogSet(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            fragment.clearMeasurements()
            val report = MeasurmentReport().apply {
                name = text
            }
            val dbHelper = DataDBHelper(fragment.requireContext())
            dbHelper.addReport(report)
            MainActivity.report = dbHelper.lastReport
            // Closed only after lastReport has been read.
            dbHelper.close()
            fragment.binding?.imageButtonNewReport?.setIcon(ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.ic_stop_24dp))
        }
    }
}

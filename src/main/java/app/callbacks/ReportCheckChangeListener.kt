package app.callbacks

import android.widget.CompoundButton
import pl.alvenex.activities.NewReportActivity

/**
 * Checkbox-change listener that stores the checked state in the activity's
 * preference manager:
 *
 *  - Kind 0 — "KEY_SHOW_REPORT_DATE"
 *  - Else   — "KEY_SHOW_CALIBRATION_DATE"
 */
class ReportCheckChangeListener(private val activity: NewReportActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * This fires on any state change, programmatic ones included, so setting a checkbox in code
     * also writes the preference.
     */
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> activity.prefManager.setBoolean("KEY_SHOW_REPORT_DATE", isChecked)
            else -> activity.prefManager.setBoolean("KEY_SHOW_CALIBRATION_DATE", isChecked)
        }
    }
}

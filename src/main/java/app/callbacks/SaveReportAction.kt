/*
 * Records analytics for a report save, first counting a report when saplFlag is set. It then asks
 * NewReportActivity to save with the selected primary report, or null if none is chosen.
 */
package app.callbacks

import pl.alvenex.activities.NewReportActivity
import pl.alvenex.manager.AnalyticsEvents
import pl.alvenex.manager.addEvent
import pl.alvenex.manager.addTextEvent
import pl.alvenex.model.Report

/**
 * Class representing an action to save a report.
 */
class SaveReportAction(
    private val idx: NewReportActivity,
    private val saplFlag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        if (saplFlag) idx.increaseSaplReportCount()
        val ws = idx.reportWithPhotos
        // A non-null reportWithPhotos means an existing report is being edited.
        if (ws != null) {
            idx.addEvent(AnalyticsEvents.Edit_report)
        } else {
            idx.addEvent(AnalyticsEvents.New_report)
            // Spinner index 0 is logged as the new PDF type.
            if (idx.binding.spinnerPdf.selectedIndex == 0) {
                idx.addTextEvent("New_pdf_type_saved")
            } else {
                idx.addTextEvent("Old_pdf_type_saved")
            }
        }
        idx.saveReport(idx.binding.spinnerPrimaryReport.getSelectedItem() as? Report)
    }
}

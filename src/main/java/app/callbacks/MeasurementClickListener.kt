/*
 * Handles taps on the inside and outside measurement buttons. A dimmed button is ignored.
 * Otherwise the measurement service gets the report's stored mode and value for that side, and a
 * ReportMeasurementFragment opens, titled with the button's text. Mode 0 selects the inside side
 * with the inside project, and any other mode selects the outside side with the main project.
 */
package app.callbacks

import android.view.View
import pl.alvenex.NApp
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.fragments.ReportMeasurementFragment
import pl.alvenex.model.ReportWithPhotos

/**
 * Click listener for measurement buttons (inside/outside).
 * Mode 0 opens the inside measurement, any other mode the outside one.
 */
class MeasurementClickListener(
    private val activity: NewReportActivity,
    private val reportWithPhotos: ReportWithPhotos?,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (v.alpha == activity.dimmedAlpha) return

                // Without a report, the mode defaults to 0 and the value to 90.0f.
                val carModeInside = reportWithPhotos?.report?.saplModeInside ?: 0
                val saplInside = reportWithPhotos?.report?.saplValueInside ?: 90.0f

                val appSettings = NApp.app.appSettings
                // The third argument is 1 here and 0 in the outside branch.
                activity.service?.setModes(
                    appSettings.znEnabled, carModeInside, 1, saplInside
                )

                // If the inside project is null, nothing opens, although the service modes have
                // already been set.
                activity.projectInside?.let { project ->
                    val buttonText = activity.binding.buttonReportMeasurementInside.text.toString()
                    activity.showFragment(
                        ReportMeasurementFragment.newInstance(project, ReportMeasurementFragment.Companion.MeasurementType.INSIDE),
                        buttonText
                    )
                }
            }
            else -> {
                if (v.alpha == activity.dimmedAlpha) return

                val carModeOutside = reportWithPhotos?.report?.saplModeOutside ?: 0
                val saplOutside = reportWithPhotos?.report?.saplValueOutside ?: 90.0f

                val appSettings = NApp.app.appSettings
                activity.service?.setModes(
                    appSettings.znEnabled, carModeOutside, 0, saplOutside
                )

                activity.project?.let { project ->
                    val buttonText = activity.binding.buttonReportMeasurementOutside.text.toString()
                    activity.showFragment(ReportMeasurementFragment.newInstance(project), buttonText)
                }
            }
        }
    }
}

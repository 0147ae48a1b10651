/*
 * Receives the choice from the SAPL dialog. It stores the chosen place in settings and logs one
 * analytics event each for the outside and inside mode. It writes the modes and set values into
 * the report only for projects that have no values of their own. Finally it clears the activity's
 * dialog reference.
 */
package app.callbacks

import pl.alvenex.activities.NewReportActivity
import pl.alvenex.manager.AnalyticsEvents
import pl.alvenex.manager.addEvent
import pl.alvenex.model.Project
import pl.alvenex.model.Settings

class SaplModeLambda(
    val settings: Settings, val activity: NewReportActivity,
    val outsideProject: Project?,
    val insideProject: Project?
) : (Int, Int, Float, Int, Float) -> Unit {

    override fun invoke(
        place: Int,
        outsideMode: Int,
        outsideSetValue: Float,
        insideMode: Int,
        insideSetValue: Float
    ) {
        settings.activePlace = place
        // Modes 0 to 3 map to one event each; any other mode logs nothing but is still written to
        // the report below.
        when (outsideMode) {
            0 -> activity.addEvent(AnalyticsEvents.Sapl_general)
            1 -> activity.addEvent(AnalyticsEvents.Sapl_individual)
            2 -> activity.addEvent(AnalyticsEvents.Sapl_off)
            3 -> activity.addEvent(AnalyticsEvents.Sapl_individual_ext)
        }
        when (insideMode) {
            0 -> activity.addEvent(AnalyticsEvents.Sapl_inside_general)
            1 -> activity.addEvent(AnalyticsEvents.Sapl_inside_individual)
            2 -> activity.addEvent(AnalyticsEvents.Sapl_inside_off)
            3 -> activity.addEvent(AnalyticsEvents.Sapl_inside_individual_ext)
        }
        // A null project also skips the write, so the report keeps its previous mode and value.
        if (outsideProject != null && !outsideProject.hasValues()) {
            activity.viewModel.reportWithPhotos.value?.report?.saplModeOutside = outsideMode
            activity.viewModel.reportWithPhotos.value?.report?.saplValueOutside = outsideSetValue
        }
        if (insideProject != null && !insideProject.hasValues()) {
            activity.viewModel.reportWithPhotos.value?.report?.saplModeInside = insideMode
            activity.viewModel.reportWithPhotos.value?.report?.saplValueInside = insideSetValue
        }
        // The dialog reference is cleared only after all report fields are set.
        activity.saplDialog = null
    }

}

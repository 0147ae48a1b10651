/*
 * Applies the choices from the SAPL dialog for the outside and inside modes and sound norms to the
 * fragment's settings. It logs an analytics event per mode, saves, and pushes the active place's
 * mode to the service. It then refreshes the mode text and drops the dialog reference.
 */
package app.callbacks2

import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.manager.AnalyticsEvents
import pl.alvenex.manager.addEvent

class SaplSettingsUpdater(
    private val fragment: MeasurementFragment
) : (Int, Int, Float, Int, Float) -> Unit {
    override fun invoke(
        place: Int,
        mode: Int,
        soundNorm: Float,
        mode2: Int,
        soundNorm2: Float
    ) {
        fragment.settings?.let {
            it.activePlace = place
            it.saplMode = mode
            // Mode 3 stores the norm in the separate ext field and leaves `saplOutside` untouched;
            // every other mode writes `saplOutside`.
            if (mode == 3) {
                it.saplExtOutside = soundNorm
            } else {
                it.saplOutside = soundNorm
            }
        }
        // Only modes 0 to 3 log an event, and this happens even when `settings` is null.
        when(mode) {
            0 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_general)
            1 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_individual)
            2 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_off)
            3 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_individual_ext)
        }
        when(mode2) {
            0 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_inside_general)
            1 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_inside_individual)
            2 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_inside_off)
            3 -> fragment.context?.addEvent(AnalyticsEvents.Sapl_inside_individual_ext)
        }
        fragment.settings?.let {
            it.saplModeInside = mode2
            if (mode2 == 3) {
                it.saplExtInside = soundNorm2
            } else {
                it.saplInside = soundNorm2
            }
            // Saving happens after both outside and inside fields are set, so one save persists
            // both.
            it.save(fragment.requireContext())

            // Example: place 1, mode 3, mode2 0 stores `saplExtOutside` and `saplInside`, then
            // sends `saplModeInside` 0 with `getSaplInside()`.
            if (it.activePlace == 0) {
                fragment.service?.setModes(
                    it.znEnabled,
                    it.saplMode, it.activePlace, it.getSaplOutside()
                )
            } else {
                fragment.service?.setModes(
                    it.znEnabled,
                    it.saplModeInside, it.activePlace, it.getSaplInside()
                )
            }
        }
        fragment.updateModeText()
        fragment.saplDialog = null
    }
}

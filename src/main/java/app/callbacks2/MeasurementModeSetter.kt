/*
 * Applies a chosen mode: kind 0 stores it as the measurement mode, then saves and reloads
 * settings; any other kind starts a settings reference point with it.
 */
package app.callbacks2

import pl.alvenex.fragments.MeasurementFragment

class MeasurementModeSetter(
    private val fragment: MeasurementFragment,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        when (kind) {
            0 -> {
                fragment.settings?.measurementMode = mode
                fragment.settings?.save(fragment.activity)
                fragment.loadSettings(false)
            }
            else -> fragment.startSettingsReferencePoint(mode)
        }
    }
}

package app.ui.callbacks

import pl.alvenex.fragments.SettingsFragment

/**
 * Positive answer of the factory-reset dialog: resets the settings of [target].
 */
class FactoryResetAnswer(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        (target as SettingsFragment).resetAppSettings()
    }
}

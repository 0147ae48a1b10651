package androidx.activity.result

import pl.alvenex.fragments.SettingsFragment

/**
 * Positive answer of the factory-reset dialog: resets the settings of [target].
 */
class a_2(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        (target as SettingsFragment).resetAppSettings()
    }
}

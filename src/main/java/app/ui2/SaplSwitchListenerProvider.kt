package app.ui2

import pl.alvenex.dialogs.SaplDialog

/** Creates the switch listeners of SaplDialog (kinds 0 and 1) or refreshes its views (other kinds). */
class SaplSwitchListenerProvider(private val dialog: SaplDialog, private val kind: Int) : () -> Any {
    /**
     * Kinds 0 and 1 build a new listener on each call; others return refreshViews()'s result.
     */
    override fun invoke(): Any = when (kind) {
        0 -> SaplSwitchCheckedListener(dialog, 0)
        1 -> SaplSwitchCheckedListener(dialog, 1)
        else -> dialog.refreshViews()
    }
}

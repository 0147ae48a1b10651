/*
 * Routes a CompoundButton's checked state to one of three targets chosen by mode, casting target
 * to the type that mode expects; any mode other than the two constants goes to the dialog branch.
 */
package app.ui

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import pl.alvenex.activities.IntroActivity
import pl.alvenex.dialogs.NewMessageDialog

/**
 * Dispatches checked-change events, selected by [mode], to a chip's listeners,
 * the intro screen's confirm button or the new-message dialog.
 */
class CheckedChangeDispatcher(
    val mode: Int,
    val target: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            MODE_CHIP_FANOUT -> {
                val chip = target as Chip
                // Calls j with the chip as the source, then i with the button that fired the
                // event; each call is skipped when its listener is null.
                chip.j?.onCheckedChanged(chip, isChecked)
                chip.i?.onCheckedChanged(buttonView, isChecked)
            }
            MODE_INTRO_CONSENT -> {
                val activity = target as IntroActivity
                activity.binding.buttonConfirm.isEnabled = isChecked
                // Unchecked leaves the confirm button disabled and dimmed to 20% opacity, and
                // checked restores full opacity.
                activity.binding.buttonConfirm.alpha = if (isChecked) 1.0f else 0.2f
            }
            else -> {
                (target as NewMessageDialog).setButtonsEnabled(isChecked)
            }
        }
    }

    private companion object {
        const val MODE_CHIP_FANOUT = 0
        const val MODE_INTRO_CONSENT = 1
    }
}

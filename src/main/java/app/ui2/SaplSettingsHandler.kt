/*
 * Updates the SAPL dialog when a type is chosen. The constructor's mode picks the outside side (0)
 * or the inside side (any other value), and both branches follow the same steps. If that side is
 * blocked, the spinner is put back to the type stored in settings and a message is shown.
 * Otherwise the chosen Sapl decides how that side's value field and get button look, and type 3
 * also opens the extension dialog for that side.
 */
package app.ui2

import android.view.View
import pl.alvenex.dialogs.SaplDialog
import pl.alvenex.extensions.getTextInputLayout
import pl.alvenex.extensions.showDialog
import pl.alvenex.model.Sapl
import pl.alvenex.model.Settings
import pl.nexptg.R

// Reacts to a SAPL type picked in the outside (mode 0) or inside spinner of the dialog.
class SaplSettingsHandler(val dialog: SaplDialog, val settings: Settings, val mode: Int): (Int, Any) -> Unit {

    override fun invoke(where: Int, sapl: Any) {
        when(mode) {
            0 -> {
                // A blocked side returns before the cast, so the picked item is never applied.
                if(dialog.blockOutside) {
                    // Revert the spinner to the saved type and tell the user the choice is locked
                    val type = dialog.types.firstOrNull { it.type == settings.saplMode }
                    // When no entry of types matches the saved mode, the spinner keeps the new
                    // pick, but the message still appears.
                    if(type != null) {
                        dialog.binding?.spinnerSaplOutside?.selectItem(type)
                    }
                    dialog.showDialog(message = dialog.getString(R.string.block_salpl_outside), positiveButtonText = dialog.getString(R.string.ok))
                    return
                }
                // The local mode shadows the constructor's mode from here on. sapl must be a Sapl,
                // or the cast throws.
                val mode = sapl as Sapl
                // Type 1 shows an editable field plus the get button. Type 3 shows the field
                // read-only without the button. Any other type hides both.
                if(mode.type == 1) {
                    dialog.binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
                    dialog.binding?.buttonGetOutside?.visibility = View.VISIBLE
                    dialog.binding?.editTextSaplOutsideValue?.isEnabled = true
                } else if(mode.type == 3) {
                    dialog.binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
                    dialog.binding?.editTextSaplOutsideValue?.isEnabled = false
                    dialog.binding?.buttonGetOutside?.visibility = View.GONE
                } else {
                    dialog.binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.GONE
                    dialog.binding?.buttonGetOutside?.visibility = View.GONE
                }
                if(mode.type == 3) {
                    // Argument 0 matches the outside side; the inside branch passes 1.
                    dialog.showSaplExt(0)
                }
            }
            else -> {
                // Mirrors the outside branch, using the inside spinner, field and button and
                // saplModeInside.
                if(dialog.blockInside) {
                    // Revert the spinner to the saved type and tell the user the choice is locked
                    val type = dialog.types.firstOrNull { settings.saplModeInside == it.type }
                    if(type != null) {
                        dialog.binding?.spinnerSaplInside?.selectItem(type)
                    }
                    dialog.showDialog(message = dialog.getString(R.string.block_salpl_inside), positiveButtonText = dialog.getString(R.string.ok))
                    return
                }
                val mode = sapl as Sapl
                if(mode.type == 1) {
                    dialog.binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
                    dialog.binding?.buttonGetInside?.visibility = View.VISIBLE
                    dialog.binding?.editTextSaplInsideValue?.isEnabled = true
                } else if(mode.type == 3) {
                    dialog.binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
                    dialog.binding?.editTextSaplInsideValue?.isEnabled = false
                    dialog.binding?.buttonGetInside?.visibility = View.GONE
                } else {
                    dialog.binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.GONE
                    dialog.binding?.buttonGetInside?.visibility = View.GONE
                }
                if(mode.type == 3) {
                    dialog.showSaplExt(1)
                }
            }
        }
    }
}

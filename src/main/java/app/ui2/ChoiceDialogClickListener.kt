package app.ui2

import android.content.DialogInterface
import pl.alvenex.dialogs.ChoiceDialog

/** Handles item selection (kind 0) or the neutral button (other kinds) of a ChoiceDialog. */
class ChoiceDialogClickListener(private val dialog: ChoiceDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            // For kind 0, which is the tapped item's position; other kinds ignore it.
            0 -> dialog.listener?.onSelectedItem(which)
            else -> dialog.listener?.onNeutralClick()
        }
    }
}

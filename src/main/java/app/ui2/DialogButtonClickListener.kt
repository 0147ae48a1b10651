/*
 * One listener class routes a dialog button press to an action of its owning fragment, chosen by
 * kind. The owner's class must match the kind, or the cast throws ClassCastException.
 */
package app.ui2

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import pl.alvenex.dialogs.DevicesDialogFragment
import pl.alvenex.dialogs.ProgressHorizontalDialog
import pl.alvenex.dialogs.SaplDialog

/** Button handler shared by DevicesDialogFragment (kind 0), ProgressHorizontalDialog (kind 1) and SaplDialog (other kinds). */
class DialogButtonClickListener(private val owner: DialogFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            // If the listener is null, the cancel press does nothing.
            0 -> (owner as DevicesDialogFragment).listener?.onCancelClick()
            1 -> (owner as ProgressHorizontalDialog).onDismiss.invoke()
            else -> (owner as SaplDialog).submitValues()
        }
    }
}

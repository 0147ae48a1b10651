/*
 * Kind 0 runs the negative handler and 1 the neutral one, while 2 and every other value run the
 * positive one.
 */
package app.ui2

import android.content.DialogInterface
import pl.alvenex.dialogs.NewMessageDialog

/** Button handler for NewMessageDialog. */
class NewMessageClickListener(private val dialog: NewMessageDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> dialog.onNegative()
            1 -> dialog.onNeutral()
            2 -> dialog.onPositive()
            else -> dialog.onPositive()
        }
    }
}

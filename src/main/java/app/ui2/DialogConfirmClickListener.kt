package app.ui2

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import pl.alvenex.dialogs.InputTextDialog
import pl.alvenex.view.SpinnerEditText

/** Confirms an InputTextDialog (kind 0) or picks an entry of a SpinnerEditText (other kinds). */
class DialogConfirmClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val dialog = first as InputTextDialog
                val editText = second as AppCompatEditText
                if (dialog.listener != null) {
                    try {
                        // Any exception, including one thrown by the listener itself, leads to a
                        // second call with an empty string.
                        dialog.listener!!.onInputTextDialogSet(editText.text.toString())
                    } catch (e: Exception) {
                        dialog.listener!!.onInputTextDialogSet("")
                    }
                }
            }
            else -> {
                val spinner = first as SpinnerEditText
                // which indexes spinner.items, whose texts the passed array lists in the same
                // order; a larger index throws.
                spinner.selectItemWithCallback(which)
            }
        }
    }
}

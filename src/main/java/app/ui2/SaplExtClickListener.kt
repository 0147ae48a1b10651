/*
 * Handles a button of a SAPL extension dialog. Mode 0 runs the dialog's cancel callback. Any other
 * mode takes the median of the dialog's values, warns if it falls outside the range for the
 * dialog's type, and then saves it.
 */
package app.ui2

import android.content.DialogInterface
import pl.alvenex.dialogs.SaplExtDialog
import pl.alvenex.extensions.median
import pl.alvenex.extensions.showDialog
import pl.nexptg.R

class SaplExtClickListener(val dialog: SaplExtDialog, val mode: Int): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode) {
            0 -> {
                this.dialog.onCancel.invoke()
            }
            else -> {
                val median = this.dialog.values.median()

                // Warn when the median is outside the expected range for the selected type
                if(this.dialog.type == 0) {
                    // Type 0 accepts 60 up to below 201, so a median of 55 shows the alert.
                    if(median < 60 || median >= 201) {
                        this.dialog.activity?.showDialog(message = this.dialog.getString(R.string.sapl_ext_value_alert), positiveButtonText = this.dialog.getString(R.string.ok))
                    }
                } else {
                    if(median < 30 || median >= 101) {
                        this.dialog.activity?.showDialog(message = this.dialog.getString(R.string.sapl_ext_value_alert), positiveButtonText = this.dialog.getString(R.string.ok))
                    }
                }

                // Saving happens even after a warning. It also happens when activity is null, in
                // which case no alert appears.
                this.dialog.onSave(median.toFloat())
            }
        }
    }
}

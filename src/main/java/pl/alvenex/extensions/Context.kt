package pl.alvenex.extensions

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.R

/** Shows [message] in a plain dialog closed by its OK button. */
fun Context.showErrorDialog(message: String) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}

/*
 * Builds a Material list dialog from values set through newInstance and forwards item taps and the
 * single button to a DialogListener.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.addTitle
import pl.alvenex.model.Settings

/**
 * An item tap reports its index into items. The positive button, labelled with cancelButtonText,
 * reports onPositiveClick.
 */
class ChoiceDialog : DialogFragment() {
    var listener: DialogListener? = null
    /**
     * Set only through newInstance as plain properties, not through fragment arguments.
     */
    private var items: Array<String>? = null
    var message: String? = null
    private var cancelButtonText: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Title styling depends on the app's device type and night mode setting, both read at the
        // moment the dialog is built.
        val settings: Settings = NApp.app.appSettings
        val builder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        builder.addTitle(MainActivity.deviceType, settings.nightMode, message)
        // The listener is null-checked at click time, so a dialog without a listener still closes
        // on a tap but reports nothing.
        builder.setItems(items,
            { _: DialogInterface?, position: Int ->
                listener?.onSelectedItem(position)
            }).setPositiveButton(cancelButtonText,
            { _: DialogInterface?, _: Int ->
                listener?.onPositiveClick()
            })
        return builder.create()
    }

    companion object {
        /**
         * data becomes the item list, so a tap on its first entry reports position 0 to
         * onSelectedItem.
         */
        fun newInstance(listener: DialogListener?, message: String?, cancelButtonText: String?, data: Array<String>): ChoiceDialog {
            val dialog = ChoiceDialog()
            dialog.listener = listener
            dialog.message = message
            dialog.cancelButtonText = cancelButtonText
            dialog.items = data
            return dialog
        }
    }
}

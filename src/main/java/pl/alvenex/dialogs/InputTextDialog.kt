/*
 * Shows a non-cancelable dialog with a single text field and hands the typed text to an
 * InputTextDialogListener when the positive button is pressed. Title, hint and button labels
 * arrive through newInstance and are applied when the dialog is built.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.addTitle
import pl.alvenex.model.Settings

class InputTextDialog : DialogFragment() {
    var listener: InputTextDialogListener? = null
    private var title: String? = null
    /**
     * message is an alias of hint, so what newInstance passes as message becomes the field's
     * placeholder text, not the dialog's body text.
     */
    var message: String?
        get() = hint
        set(message) {
            hint = message
        }
    private var hint: String? = null
    private var negativeButtonText: String? = null
    private var positiveButtonText: String? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings: Settings = NApp.app.appSettings
        val builder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        builder.addTitle(MainActivity.deviceType, settings.nightMode, title)
        // Both the builder flag and the fragment flag are set, so a back press or an outside tap
        // does not close the dialog; only the buttons do.
        builder.setCancelable(false)
        isCancelable = false
        // With a null negative text no negative button is added, which leaves the positive button
        // as the only way out.
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() })
        }
        val view = View.inflate(activity, R.layout.dialog_input_text_view, null)
        val editTextNameInput: AppCompatEditText = view.findViewById(R.id.editTextNameInput)
        editTextNameInput.hint = hint
        builder.setView(view)
        builder.setPositiveButton(positiveButtonText, { _: DialogInterface?, _: Int ->
            listener?.onInputTextDialogSet(editTextNameInput.text.toString())
            dismiss()
        })
        return builder.create()
    }

    interface InputTextDialogListener {
        fun onInputTextDialogSet(text: String?)
    }

    companion object {
        fun newInstance(listener: InputTextDialogListener?,
                        title: String?,
                        message: String?,
                        negativeButtonText: String?,
                        positiveButtonText: String?): InputTextDialog {
            val dialog = InputTextDialog()
            dialog.listener = listener
            dialog.title = title
            dialog.message = message
            dialog.negativeButtonText = negativeButtonText
            dialog.positiveButtonText = positiveButtonText
            return dialog
        }
    }
}

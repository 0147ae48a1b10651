/*
 * Builds a non-cancelable dialog for a new report, made of a name field whose hint is the stored
 * message, a spinner filled from the report_elements string array, and negative and positive
 * buttons. The message lives in the hint field through getMessage and setMessage, so newInstance
 * and onCreateDialog share it. Positive clicks go to a PositiveButtonClickListener given this
 * fragment and both views. listener holds the caller's InputTextDialogListener, whose single
 * method takes a nullable text.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui2.PositiveButtonClickListener
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.addTitle
import pl.alvenex.view.SpinnerEditText

class NewReportDialog : DialogFragment() {

    /**
     * The message and the field's hint are one value: getMessage returns hint and setMessage
     * overwrites it.
     */
    fun getMessage(): String? {
        return hint
    }

    fun setMessage(message: String?) {
        hint = message
    }

    var listener: InputTextDialogListener? = null
    private var title: String? = null
    private var hint: String? = null

    private var negativeButtonText: String? = null
    private var positiveButtonText: String? = null


    interface InputTextDialogListener {
        fun onInputTextDialogSet(text: String?)

    }

    companion object {
        fun newInstance(
            listener: InputTextDialogListener?,
            title: String?,
            message: String?,
            negativeButtonText: String?,
            positiveButtonText: String?
        ): NewReportDialog {
            return NewReportDialog().apply {
                this.listener = listener
                this.title = title
                setMessage(message)
                this.negativeButtonText = negativeButtonText
                this.positiveButtonText = positiveButtonText
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = NApp.app.appSettings
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        alertDialogBuilder.addTitle(
            MainActivity.deviceType,
            settings.nightMode,
            title
        ).setCancelable(false)
        // The negative button appears only when its label is given, and it only dismisses.
        negativeButtonText?.let {
            alertDialogBuilder.setNegativeButton(it) { dialog, _ -> dialog.dismiss() }
        }
        val view = View.inflate(activity, R.layout.dialog_new_report, null)
        val editText = view.findViewById<TextInputEditText>(R.id.editTextNameInput)
        val layout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
        // The stored message is shown as the input layout's hint, not as dialog message text.
        layout.hint = hint
        alertDialogBuilder.setView(view)
        val spinnerEditText = view.findViewById<SpinnerEditText>(R.id.spinnerReportElements);
        // The spread copies the resource string array into a List for setDataItems.
        spinnerEditText.setDataItems(listOf(*resources.getStringArray(R.array.report_elements)))
        // The positive button is always set, even when positiveButtonText is null.
        alertDialogBuilder
            .setPositiveButton(positiveButtonText, PositiveButtonClickListener(this, editText, spinnerEditText))

        val alertDialogNewCarDetection = alertDialogBuilder.create()
        return alertDialogNewCarDetection
    }
}

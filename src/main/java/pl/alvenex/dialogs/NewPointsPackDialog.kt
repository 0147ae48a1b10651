/*
 * Asks for a name and a model type for a new points pack before calling onSave. newInstance stores
 * the spinner items, defaultModelTypes and the callback on the instance. onCreateDialog then
 * builds a non-cancelable dialog whose layout holds a name field and a spinner filled with
 * spinnerItems. Click handling is delegated to listener objects that receive this fragment and the
 * views.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.callbacks.MultiClickListener
import app.ui2.PositiveButtonClickListener
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.addTitle
import pl.alvenex.model.ModelType
import pl.alvenex.view.SpinnerEditText

class NewPointsPackDialog : DialogFragment() {
    companion object {

        fun newInstance(
            defaultModelTypes: List<ModelType>, list: List<ModelType>,
            onSave: (String, ModelType) -> Unit
        ): NewPointsPackDialog {
            return NewPointsPackDialog().apply {
                this.defaultModelTypes = defaultModelTypes
                this.spinnerItems = list
                this.onSave = onSave
            }
        }
    }

    /**
     * Set through newInstance before onCreateDialog reads spinnerItems.
     */
    var spinnerItems: List<ModelType> = emptyList()
    var defaultModelTypes: List<ModelType> = emptyList()
    var onSave: (String, ModelType) -> Unit = { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = NApp.app.appSettings
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        alertDialogBuilder.addTitle(
            MainActivity.deviceType,
            settings.nightMode,
            getString(R.string.new_pack_points)
        ).setCancelable(false)

        val view = View.inflate(activity, R.layout.dialog_new_points_pack, null)
        val editText = view.findViewById<TextInputEditText>(R.id.editTextNameInput)

        alertDialogBuilder.setView(view)
        val spinnerEditText = view.findViewById<SpinnerEditText>(R.id.spinnerReportElements)
        // The spinner holds exactly the list passed to newInstance, with no added any-type entry.
        spinnerEditText.setDataItems(spinnerItems)
        // On Carbon, tapping opens the model types dialog, which selects the picked type here.
        if (NApp.isCarbon)
            // Without Carbon, no click listener is set on the spinner here.
            spinnerEditText.setOnClickListener(MultiClickListener(1, settings, this, spinnerEditText))
        // Cancel only dismisses the dialog. Next passes a non-empty name and the spinner's
        // selection, cast to ModelType, to onSave.
        alertDialogBuilder
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.next), PositiveButtonClickListener(editText, this, spinnerEditText))
        // Built once per onCreateDialog; both buttons were added to the builder before this call.
        val alertDialogNewCarDetection = alertDialogBuilder.create()
        return alertDialogNewCarDetection
    }
}

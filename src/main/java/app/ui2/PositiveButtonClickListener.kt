/*
 * One click class serves two dialogs. Each public constructor fixes the kind together with the
 * concrete dialog type, so the casts in onClick match. Kind 0 saves a pack with the entered name
 * and selected type. Kind 1 builds a report text from the name and type and passes it to the
 * listener.
 */
package app.ui2

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import pl.alvenex.dialogs.NewPointsPackDialog
import pl.alvenex.dialogs.NewReportDialog
import pl.alvenex.model.ModelType
import pl.alvenex.view.SpinnerEditText

/** Positive button handler for NewPointsPackDialog (kind 0) and NewReportDialog (kind 1). */
class PositiveButtonClickListener private constructor(
    private val kind: Int,
    private val nameInput: TextInputEditText,
    private val dialog: DialogFragment,
    private val typeSpinner: SpinnerEditText
) : DialogInterface.OnClickListener {
    constructor(nameInput: TextInputEditText, dialog: NewPointsPackDialog, typeSpinner: SpinnerEditText) :
        this(0, nameInput, dialog, typeSpinner)
    constructor(dialog: NewReportDialog, nameInput: TextInputEditText, typeSpinner: SpinnerEditText) :
        this(1, nameInput, dialog, typeSpinner)

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val d = dialog as NewPointsPackDialog
                // An empty name skips the save and no callback runs. A name of only spaces is not
                // trimmed here, so it still passes.
                if (nameInput.text.toString().length > 0) {
                    d.onSave.invoke(nameInput.text.toString(), typeSpinner.getSelectedItem() as ModelType)
                }
            }
            else -> {
                val d = dialog as NewReportDialog
                if (d.listener != null) {
                    try {
                        // The trim strips spaces and control characters from both ends.
                        var text = nameInput.text.toString().trim { it <= ' ' }
                        // An index of 0 or below appends nothing. For example, name "Wall" with
                        // the item "Crack" at index 2 gives "Wall - Crack", and an empty name
                        // gives just "Crack".
                        if (typeSpinner.selectedIndex > 0) {
                            text += (if (text.isNotEmpty()) " - " else "") + typeSpinner.getSelectedItem()
                        }
                        d.listener!!.onInputTextDialogSet(text)
                    } catch (e: Exception) {
                        d.listener!!.onInputTextDialogSet("")
                    }
                }
            }
        }
    }
}

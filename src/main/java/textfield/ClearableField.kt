package textfield

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Clear-text end icon of a TextInputLayout: the field it clears and the icon state it refreshes.
 */
class ClearableField(val textInputLayout: TextInputLayout) {
    val editText: EditText?
        get() = textInputLayout.editText

    fun refreshState() = textInputLayout.refreshEndIconDrawableState()
}

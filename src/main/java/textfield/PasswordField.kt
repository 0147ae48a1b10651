package textfield

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Password-toggle end icon of a TextInputLayout: the field whose text it shows or hides and the
 * icon state it refreshes.
 */
class PasswordField(val textInputLayout: TextInputLayout) {
    val textView: EditText?
        get() = textInputLayout.editText

    fun refreshState() = textInputLayout.refreshEndIconDrawableState()
}

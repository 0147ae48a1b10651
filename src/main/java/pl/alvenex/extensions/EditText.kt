/*
 * Null-tolerant EditText helpers: read the field's text as a string, or find a TextInputLayout
 * around it.
 */
package pl.alvenex.extensions

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

fun EditText?.getString(): String = this?.text?.toString() ?: ""

fun EditText?.getTextInputLayout(): TextInputLayout? {
    var parent = this?.parent
    // Skips the direct parent and tests the grandparent; a null field or parent gives null.
    parent = if (this != null && parent != null) this.parent.parent else null

    return if (parent is TextInputLayout) parent else null
}

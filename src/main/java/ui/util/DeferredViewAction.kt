package ui.util

import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.material.internal.ViewUtils

class DeferredViewAction(
    val type: Int,
    val view: View
) : Runnable {
    override fun run() {
        // Any type other than 0, 1 or 2 falls to the re-enable branch, so unknown codes never
        // throw.
        when (type) {
            0 -> (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            1 -> view.requestLayout()
            2 -> ViewUtils.requestFocusAndShowKeyboard(view, false)
            // re-enables a view that was disabled for a short time against repeated clicks
            else -> view.isEnabled = true
        }
    }
}

package app.ui2

import android.view.View
import pl.alvenex.dialogs.SaplDialog

/** Selects reference point mode 0 or 1 in SaplDialog and requests the matching value. */
class SaplToggleClickListener(private val dialog: SaplDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Stores the mode first, then requests the value for that same mode.
            0 -> { dialog.referencePointMode = 0; dialog.onGetAutoValue(0) }
            else -> { dialog.referencePointMode = 1; dialog.onGetAutoValue(1) }
        }
    }
}

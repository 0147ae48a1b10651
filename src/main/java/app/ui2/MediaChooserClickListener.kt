/*
 * One click listener class backs several chooser views, each built with its own kind. The action
 * number passed to the callback equals the kind.
 */
package app.ui2

import android.view.View
import pl.alvenex.dialogs.MediaChooserDialogFragment

/** Forwards chooser actions 0..2 to the callback; any other kind dismisses the dialog. */
class MediaChooserClickListener(
    private val dialog: MediaChooserDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.callback?.onPhotoChooserAction(dialog, 0)
            1 -> dialog.callback?.onPhotoChooserAction(dialog, 1)
            2 -> dialog.callback?.onPhotoChooserAction(dialog, 2)
            else -> {
                // The callback is told before the dialog closes. If callback is null it is
                // skipped, but the dialog still closes.
                dialog.callback?.onDismiss()
                dialog.dismiss()
            }
        }
    }
}

/*
 * Presents a bottom sheet with camera, system picker, in-app gallery and cancel buttons, and
 * reports the choice to a PhotoChooserActionCallback. Each action button dismisses the sheet
 * before calling back with the fragment itself and a numeric action code.
 */
package pl.alvenex.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pl.alvenex.R

class MediaChooserDialogFragment : BottomSheetDialogFragment() {
    var callback: PhotoChooserActionCallback? = null
    /**
     * Cancelling by a back press or a swipe reports onDismiss. The Cancel button below calls
     * dismiss(), which does not go through onCancel, so that path reports nothing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_modal_sheet, container, false)
        view.findViewById<View>(R.id.buttonCamera).setOnClickListener {
            // When no callback is set, every button does nothing at all, not even close the sheet.
            if (callback != null) {
                dismiss()
                // The action is 0 for the camera, 1 for the system picker and 2 for the in-app
                // gallery.
                callback!!.onPhotoChooserAction(this@MediaChooserDialogFragment, 0)
            }
        }
        view.findViewById<View>(R.id.buttonGallery).setOnClickListener {
            if (callback != null) {
                dismiss()
                callback!!.onPhotoChooserAction(this@MediaChooserDialogFragment, 1)
            }
        }
        view.findViewById<View>(R.id.buttonAppGallery).setOnClickListener {
            if (callback != null) {
                dismiss()
                callback!!.onPhotoChooserAction(this@MediaChooserDialogFragment, 2)
            }
        }
        view.findViewById<View>(R.id.buttonCancel).setOnClickListener {
            if (callback != null) {
                dismiss()
            }
        }
        return view
    }

    interface PhotoChooserActionCallback {
        /**
         * Both methods have empty default bodies, so implementers override only what they need.
         */
        fun onPhotoChooserAction(fragment: MediaChooserDialogFragment?, action: Int) {}
        fun onDismiss() {}
    }

    companion object {
        /**
         * The callback is held in a plain field that is set here.
         */
        fun newInstance(callback: PhotoChooserActionCallback): MediaChooserDialogFragment {
            val dialog = MediaChooserDialogFragment()
            dialog.callback = callback
            return dialog
        }
    }
}

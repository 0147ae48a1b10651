package pl.alvenex.fragments

import pl.alvenex.dialogs.MediaChooserDialogFragment

/**
 * Media chooser actions of the report photos: 0 camera, 1 system picker, 2 in-app gallery. Any
 * other code only dismisses the dialog.
 */
class ShowChooserCallback(private val fragment: ReportPhotosFragment) : MediaChooserDialogFragment.PhotoChooserActionCallback {

    override fun onPhotoChooserAction(fragment: MediaChooserDialogFragment?, action: Int) {
        when (action) {
            0 -> this.fragment.takePhoto()
            1 -> this.fragment.chooseAPhotos()
            2 -> this.fragment.chooseAPhotosFromApp()
        }
        fragment?.dismiss()
    }
}

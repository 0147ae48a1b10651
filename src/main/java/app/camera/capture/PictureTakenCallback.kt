/*
 * Forwards captured picture bytes, possibly null, to onPhoto and then resumes the preview.
 */
package app.camera.capture

import android.hardware.Camera
import pl.alvenex.camera.CameraSource

class PictureTakenCallback(
    val onPhoto: (ByteArray?) -> Unit,
    val source: CameraSource
) : Camera.PictureCallback {

    override fun onPictureTaken(bytes: ByteArray?, camera: Camera?) {
        onPhoto(bytes)
        // The legacy Camera stops previewing after a capture, so it is restarted here; a null
        // camera skips this.
        source.camera?.startPreview()
    }

}

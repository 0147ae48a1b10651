package capture

import android.hardware.Camera

/**
 * Raw-data callback of CameraSource.takePhoto; only the JPEG callback uses the picture.
 */
@Suppress("DEPRECATION")
class RawPictureCallback : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
    }
}

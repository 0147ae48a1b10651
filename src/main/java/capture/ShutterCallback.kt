package capture

import android.hardware.Camera

/**
 * Shutter callback of CameraSource.takePhoto; passing one lets the camera play its shutter sound.
 */
@Suppress("DEPRECATION")
class ShutterCallback : Camera.ShutterCallback {
    override fun onShutter() {
    }
}

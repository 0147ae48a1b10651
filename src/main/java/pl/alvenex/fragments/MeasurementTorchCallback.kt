/*
 * Keeps the measurement screen's flashlight button in step with the camera torch. It records the
 * torch state in MeasurementFragment.sharedFlag and swaps the button icon. It also shows an error
 * when the torch becomes unavailable.
 */
package pl.alvenex.fragments

import android.hardware.camera2.CameraManager
import androidx.core.content.ContextCompat
import pl.alvenex.R
import pl.alvenex.extensions.showErrorSnackBar

class MeasurementTorchCallback(private val fragment: MeasurementFragment) : CameraManager.TorchCallback() {

    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        super.onTorchModeChanged(cameraId, enabled)
        // The shared flag follows every torch change reported by the system, not only changes made
        // from this screen.
        MeasurementFragment.sharedFlag = enabled

        if (enabled) {
            fragment.binding?.buttonFlashlight?.setIcon(ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.ic_highlight))
        } else {
            fragment.binding?.buttonFlashlight?.setIcon(ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.ic_highlight_off))
        }
    }

    override fun onTorchModeUnavailable(cameraId: String) {
        super.onTorchModeUnavailable(cameraId)
        // The snackbar needs an attached fragment, so a callback arriving after the fragment has
        // detached is ignored.
        if (fragment.activity != null) {
            fragment.showErrorSnackBar(fragment.getString(R.string.alert_no_led), null, fragment.binding?.buttonFlashlight)
        }
    }
}

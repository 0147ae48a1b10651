/*
 * Runnable used by the QR screen. Mode 0 clears the scanning flag; any other mode starts the
 * camera preview.
 */
package app.callbacks2

import java.io.IOException
import pl.alvenex.fragments.QRFragment

class QrScannerTask(
    private val fragment: QRFragment,
    private val mode: Int
) : Runnable {
    /**
     * For a mode other than 0, the preview starts only when a camera source exists.
     */
    override fun run() {
        when (mode) {
            0 -> {
                fragment.scanning = false
            }
            else -> {
                try {
                    val cameraSource = fragment.cameraSource
                    if (cameraSource != null) {
                        try {
                            fragment.cameraPreview?.start(cameraSource)
                        } catch (e: IOException) {
                            // On an I/O failure, the source is released and cleared, so later runs
                            // skip the start until a new source is set.
                            cameraSource.release()
                            fragment.cameraSource = null
                        }
                    }
                } catch (e: Exception) {
                    // failures while starting the camera preview are ignored
                }
            }
        }
    }
}

/*
 * Keeps the preview view's surfaceReady flag in step with the surface lifecycle. Creation sets the
 * flag and tries to start the preview, destruction clears it, and changes are ignored. The view
 * must be the preview class that matches the mode, or the casts throw ClassCastException.
 */
package app.camera.capture

import android.util.Log
import android.view.SurfaceHolder
import android.widget.FrameLayout
import java.io.IOException
import pl.alvenex.camera.CameraSourcePreview

// Mode 0 serves the camera preview, any other mode the QR scanner preview
class SurfaceCallback(val view: FrameLayout, val mode: Int) : SurfaceHolder.Callback {
    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        when (mode) {
            0 -> {
                (view as CameraSourcePreview).surfaceReady = true
                try {
                    // An IOException while starting is logged, so surfaceCreated never throws it.
                    view.startIfReady()
                } catch (e: IOException) {
                    Log.e("SurfaceCallback", "Could not start camera preview", e)
                }
            }

            else -> {
                (view as pl.alvenex.qr.qrscanner.CameraSourcePreview).surfaceReady = true
                try {
                    view.startIfReady()
                } catch (e: IOException) {
                    // As in mode 0, a start failure is logged rather than thrown.
                    Log.e("SurfaceCallback", "Could not start scanner preview", e)
                }
            }
        }
    }

    /**
     * The parameters are format, width and height, and no mode reacts to them.
     */
    override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, j: Int, k: Int) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Clearing the flag leaves it false until surfaceCreated runs again.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        when (mode) {
            0 -> {
                (view as CameraSourcePreview).surfaceReady = false
            }

            else -> {
                (view as pl.alvenex.qr.qrscanner.CameraSourcePreview).surfaceReady = false
            }
        }
    }

}

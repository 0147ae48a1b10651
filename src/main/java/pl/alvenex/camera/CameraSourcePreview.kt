/*
 * Hosts a SurfaceView for a CameraSource preview and sizes it to the camera's preview aspect
 * ratio. The camera starts only when two conditions hold: start() has requested it and the holder
 * callback has reported the surface ready. Whichever of the two arrives last triggers
 * startIfReady, and onLayout retries it as well. Layout centers the children vertically when the
 * scaled height fits, and otherwise lets them overflow equally above and below, so the width is
 * always filled. stop() releases the source and clears any pending request.
 */
package pl.alvenex.camera

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

open class CameraSourcePreview(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {

    private var startRequested = false
    var surfaceReady = false
    private var cameraSource: CameraSource? = null
    private val surfaceView: SurfaceView
    private var previewSize: Camera.Size? = null

    @Throws(IOException::class)
    fun startIfReady() {
        // Both flags must be true. Clearing startRequested afterwards keeps repeated layout passes
        // from starting the camera again, and requestLayout lets onLayout pick up the new preview
        // size.
        if (startRequested && surfaceReady) {
            if (cameraSource != null) cameraSource!!.start(surfaceView.getHolder())
            requestLayout()
            startRequested = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutWidth = right - left
        val layoutHeight = bottom - top
        if (cameraSource != null) {
            val size = cameraSource!!.previewSize
            if (size != null) {
                // The last known size is kept, so a null from the source leaves the previous ratio
                // in place.
                previewSize = size
            }
        }
        val aspectRatio: Float
        if (previewSize != null) {
            aspectRatio =
                    if (Utils.isPortraitMode(context)) {
                        // In portrait the camera's width and height are swapped, e.g. 1280x720
                        // gives 720/1280 = 0.5625.
                        previewSize!!.height.toFloat() / previewSize!!.width
                    } else {
                        previewSize!!.width.toFloat() / previewSize!!.height
                    }
        } else {
            // With no preview size the ratio equals the view's own, so newHeight equals
            // layoutHeight and the children fill the view.
            aspectRatio = layoutWidth.toFloat() / layoutHeight
        }
        // Example: a width of 1080 at ratio 0.5625 gives 1920. In a 1700-high view the else branch
        // shifts by 110 and lays the children from -110 to 1810.
        val newHeight = (layoutWidth / aspectRatio).toInt()
        if (newHeight <= layoutHeight) {
            for (i in 0 until childCount) {
                getChildAt(i).layout(0, (layoutHeight - newHeight) / 2,
                        layoutWidth, (layoutHeight - newHeight) / 2 + newHeight)
            }
        } else {
            val shift = (newHeight - layoutHeight) / 2
            for (i in 0 until childCount) {
                getChildAt(i).layout(0, -shift, layoutWidth, layoutHeight + shift)
            }
        }
        // An IOException from a start attempt during layout is dropped here, while start() itself
        // still throws it to its caller.
        try {
            startIfReady()
        } catch (ignored: IOException) {
        }
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        if (cameraSource == null) return
        cameraSource!!.stop()
        cameraSource = null
        startRequested = false
    }

    // Śledzi dostępność powierzchni podglądu i uruchamia kamerę, gdy jest gotowa.
    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceReady = true
            try {
                startIfReady()
            } catch (ignored: IOException) {
            }
        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            surfaceReady = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }

    init {
        surfaceView = SurfaceView(context)
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }
}

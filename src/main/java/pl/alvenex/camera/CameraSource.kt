package pl.alvenex.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import app.camera.capture.FrameProcessor
import app.camera.capture.PictureTakenCallback
import app.camera.capture.PreviewFrameCallback
import app.qr.capture.QrFrameProcessor
import capture.RawPictureCallback
import capture.ShutterCallback
import java.io.IOException
import java.nio.ByteBuffer
import java.util.IdentityHashMap
import kotlin.math.abs

/**
 * Opens the default camera and sets its preview size, rotation, fps range and focus. While the
 * preview runs, it drives the frame processor on a separate thread.
 */
class CameraSource(private val context: Context) {

    companion object {
        const val CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK
        private const val TAG = "CameraSource"

        private fun selectPreviewFpsRange(camera: Camera): IntArray? {
            // The camera API uses integers scaled by a factor of 1000 instead of floating-point frame
            // rates.
            val desiredPreviewFpsScaled = (30.0f * 1000.0f).toInt()

            // The method for selecting the best range is to minimize the sum of the differences between
            // the desired value and the upper and lower bounds of the range.  This may select a range
            // that the desired value is outside of, but this is often preferred.  For example, if the
            // desired frame rate is 29.97, the range (30, 30) is probably more desirable than the
            // range (15, 30).
            var selectedFpsRange: IntArray? = null
            var minDiff = Int.MAX_VALUE
            val previewFpsRangeList = camera.parameters.supportedPreviewFpsRange
            for (range in previewFpsRangeList) {
                val deltaMin = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]
                val deltaMax = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
                // For a 30 fps target, range (15000, 30000) scores 15000 + 0 = 15000, and (30000,
                // 30000) scores 0.
                val diff = abs(deltaMin) + abs(deltaMax)
                if (diff < minDiff) {
                    selectedFpsRange = range
                    minDiff = diff
                }
            }
            return selectedFpsRange
        }

        private fun selectSizePair(camera: Camera, desiredWidth: Float): CameraSizePair? {
            val validPreviewSizes =
                Utils.generateValidPreviewSizeList(camera)

            // Picks the preview size whose aspect ratio is closest to the desired one, taking the
            // wider size when two ratios are almost equal. If no size fits the width filter, the
            // size with the smallest sum of width and height differences to 1280x720 is used.
            var selectedPair: CameraSizePair? = null
            var minDiff = Float.MAX_VALUE
            for (sizePair in validPreviewSizes) {
                val size = sizePair.preview
                // filter by width
                if (size.width < 400 || size.width > 1300) continue

                val diw = desiredWidth
                // desiredWidth holds the target ratio, 1280/720 ≈ 1.778.
                val diffRatio = abs(diw - (size.width.toFloat() / size.height.toFloat()))
                // Within 0.01 of the best difference, the wider size wins but minDiff is kept. For
                // example, 1024x576 and 1280x720 both match 1.778, so 1280x720 is kept.
                val stuff = abs(diffRatio - minDiff)
                if (stuff < 0.01f) {
                    if (selectedPair == null || selectedPair.preview.width < sizePair.preview.width) {
                        selectedPair = sizePair
                    }
                } else if (diffRatio < minDiff) {
                    selectedPair = sizePair
                    minDiff = diffRatio
                }
            }
            // This runs only when every size fails the width filter, so its pick may lie outside
            // 400..1300. For example, 640x480 scores 640 + 240 = 880 and 1920x1080 scores 640 +
            // 360 = 1000, so 640x480 wins.
            if (selectedPair == null) {
                var minSizeDiff = Int.MAX_VALUE
                for (sizePair in validPreviewSizes) {
                    val size = sizePair.preview
                    val diffWidth = size.width - 1280
                    val diffHeight = size.height - 720
                    val diff = abs(diffWidth) + abs(diffHeight)
                    if (diff < minSizeDiff) {
                        selectedPair = sizePair
                        minSizeDiff = diff
                    }
                }
            }
            return selectedPair
        }
    }

    var camera: Camera? = null
    internal var previewSize: Camera.Size? = null
        private set
    private var cameraThread: Thread? = null
    private val frameProcessor = FrameProcessor(this)
    /** Set by the QR scanner: its frames then go to this processor instead. */
    var qrFrameProcessor: QrFrameProcessor? = null
    private val lock = Object()
    /**
     * Each callback array maps to its wrapping buffer; stop clears the map.
     */
    val bufferMap = IdentityHashMap<ByteArray, ByteBuffer>()

    private fun createCallbackBuffer(size: Camera.Size): ByteArray {
        // One NV21 frame of the given size plus one extra byte.
        val bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
        // NV21 has 12 bits per pixel, so 1280x720 gives 11,059,200 bits, which is 1,382,400 bytes,
        // plus 1 = 1,382,401. Long keeps the product from overflowing.
        val sizeInBits = size.height.toLong() * size.width * bitsPerPixel.toLong()
        val bufferSize = Math.ceil(sizeInBits / 8.0).toInt() + 1
        val byteArray = ByteArray(bufferSize)
        val buffer = ByteBuffer.wrap(byteArray)
        check(!(!buffer.hasArray() || !buffer.array().contentEquals(byteArray))) { "Failed to create valid buffer for camera source." }
        bufferMap[byteArray] = buffer
        return byteArray
    }

    fun release() {
        synchronized(lock) { stop() }
    }

    @Synchronized
    @Throws(IOException::class)
    internal fun start(surfaceHolder: SurfaceHolder) {
        // Calling start while a camera is open does nothing.
        if (camera != null) return
        val camera = openCamera()
        // Kept before the preview is attached, so stop() releases it even when that throws.
        this.camera = camera
        camera.setPreviewDisplay(surfaceHolder)
        camera.startPreview()
        val frameProcessorThread = Thread(qrFrameProcessor ?: frameProcessor)
        // The processor is marked active before its thread starts running.
        frameProcessor.setActive(true)
        qrFrameProcessor?.setActive(true)
        frameProcessorThread.start()
        cameraThread = frameProcessorThread
    }

    @Throws(IOException::class)
    private fun openCamera(): Camera {
        // Camera.open() returns null when the device has no back-facing camera.
        val camera = Camera.open() ?: throw IOException("There is no back-facing camera.")
        val cameraParameters = camera.parameters
        val desiredPreviewWidth = 1280
        val desiredPreviewHeight = 720
        val desiredWidth = desiredPreviewWidth.toFloat() / desiredPreviewHeight.toFloat()
        val sizePair = selectSizePair(camera, desiredWidth)
        // With no size pair, the camera's default preview size stays and previewSize is null, so
        // no callback buffers are queued.
        previewSize = sizePair?.preview?.also { previewSize ->
            Log.v(TAG, "Camera preview size: $previewSize")
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height)
        }
        sizePair?.picture?.let { pictureSize ->
            Log.v(TAG, "Camera picture size: $pictureSize")
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height)
        }
        val rotationDegrees: Int = when (
            val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.rotation
        ) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> {
                Log.e(TAG, "Bad device rotation value: $rotation")
                0
            }
        }

        // Rotate the camera image to match the current device's orientation
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(CAMERA_FACING_BACK, cameraInfo)
        // degrees needs to be 0, 90, 180 or 270
        val degrees = (cameraInfo.orientation - rotationDegrees + 360) % 360

        // Divide by 90 to only use 0, 1, 2, 3
        val rotation90DegreeMultiplicator = degrees / 90
        camera.setDisplayOrientation(degrees)
        cameraParameters.setRotation(degrees)


        val previewFpsRange = selectPreviewFpsRange(camera)
            ?: throw IOException("Could not find suitable preview frames per second range.")
        cameraParameters.setPreviewFpsRange(
            previewFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
            previewFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
        )
        cameraParameters.previewFormat = ImageFormat.NV21
        if (cameraParameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        } else {
            Log.i(TAG, "Camera auto focus is not supported on this device.")
        }
        // Changes to the parameters copy take effect only once they are assigned back here.
        camera.parameters = cameraParameters
        camera.setPreviewCallbackWithBuffer(qrFrameProcessor?.let { PreviewFrameCallback(it, 1) } ?: PreviewFrameCallback(frameProcessor, 0))
        previewSize?.let {
            // With setPreviewCallbackWithBuffer, frames arrive only while queued buffers remain.
            // Four are queued here.
            camera.addCallbackBuffer(createCallbackBuffer(it))
            camera.addCallbackBuffer(createCallbackBuffer(it))
            camera.addCallbackBuffer(createCallbackBuffer(it))
            camera.addCallbackBuffer(createCallbackBuffer(it))
        }
        return camera
    }

    @Synchronized
    internal fun stop() {
        // Deactivating before join lets the processor thread end. That thread is gone before the
        // camera is released.
        frameProcessor.setActive(false)
        qrFrameProcessor?.setActive(false)
        cameraThread?.let {
            try {
                it.join()
            } catch (e: InterruptedException) {
                Log.e(TAG, "Frame processing thread interrupted on stop.")
            }
            cameraThread = null
        }
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            try {
                it.setPreviewDisplay(null)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to clear camera preview: $e")
            }
            it.release()
            camera = null
        }
        bufferMap.clear()
    }

    /**
     * This does nothing without an open camera. Exceptions from takePicture are printed, not
     * thrown, and onPhoto is then not called.
     */
    fun takePhoto(onPhoto: (ByteArray) -> Unit = {}) {
        try {
            camera?.takePicture(
                ShutterCallback(),
                RawPictureCallback(), PictureTakenCallback({ data -> data?.let(onPhoto) }, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

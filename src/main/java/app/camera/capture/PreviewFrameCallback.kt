/*
 * Passes each camera preview frame to a processor thread through a one-slot handoff guarded by the
 * processor's lock. Under the lock, any buffer that is still pending is given back to the camera
 * and cleared. The frame's byte array is then looked up in the source's buffer map. If it is
 * found, its ByteBuffer becomes the pending one and waiting threads are woken. Both modes run the
 * same steps on different processor types.
 */
package app.camera.capture

import app.qr.capture.QrFrameProcessor
import android.hardware.Camera
import android.util.Log

// Mode 0 feeds frames to the camera's frame processor, any other mode to the QR scanner's
class PreviewFrameCallback(val target: Runnable, val mode: Int) : Camera.PreviewCallback {
    override fun onPreviewFrame(imageData: ByteArray, camera: Camera) {
        when (mode) {
            0 -> {
                val processor = target as FrameProcessor
                processor.run {
                    synchronized(lock) {
                        pendingBuffer?.let {
                            camera.addCallbackBuffer(it.array())
                            pendingBuffer = null
                        }
                        // Arrays hash by identity, so only the exact array instances registered in
                        // bufferMap match; a frame in any other array is logged and dropped.
                        if (!cameraSource.bufferMap.containsKey(imageData)) {
                            Log.d(
                                "CameraSource",
                                "Skipping frame. Could not find ByteBuffer associated with the image data from the camera."
                            )
                            // This returns from onPreviewFrame itself, and leaving the
                            // synchronized block still releases the lock.
                            return
                        }
                        pendingBuffer = cameraSource.bufferMap[imageData]
                        lock.notifyAll()
                    }
                }
            }
            else -> {
                // Same handoff as mode 0, using the QR processor's lock and buffer map.
                val processor = target as QrFrameProcessor
                processor.run {
                    synchronized(lock) {
                        pendingBuffer?.let {
                            camera.addCallbackBuffer(it.array())
                            pendingBuffer = null
                        }
                        if (!cameraSource.bufferMap.containsKey(imageData)) {
                            Log.d(
                                "CameraSource",
                                "Skipping frame. Could not find ByteBuffer associated with the image data from the camera."
                            )
                            return
                        }
                        pendingBuffer = cameraSource.bufferMap[imageData]
                        lock.notifyAll()
                    }
                }
            }
        }
    }
}

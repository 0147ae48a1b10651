package app.camera.capture

import java.nio.ByteBuffer
import pl.alvenex.camera.CameraSource

/**
 * Preview-frame consumer of [cameraSource], run on its own thread: waits for the frame that
 * PreviewFrameCallback leaves in [pendingBuffer] and hands the buffer back to the camera, so the
 * preview keeps at most one frame pending.
 */
open class FrameProcessor(val cameraSource: CameraSource) : Runnable {

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    val lock = java.lang.Object()
    var pendingBuffer: ByteBuffer? = null
    private var active = true

    /**
     * Deactivating wakes the thread so that run() returns and CameraSource.stop can join it.
     */
    fun setActive(active: Boolean) {
        synchronized(lock) {
            this.active = active
            lock.notifyAll()
        }
    }

    override fun run() {
        while (true) {
            val data: ByteBuffer
            synchronized(lock) {
                while (active && pendingBuffer == null) {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        return
                    }
                }
                if (!active) return
                data = pendingBuffer!!
                pendingBuffer = null
            }
            try {
                process(data)
            } finally {
                cameraSource.camera?.addCallbackBuffer(data.array())
            }
        }
    }

    /** What a consumer does with a frame before its buffer goes back to the camera. */
    open fun process(data: ByteBuffer) {}
}

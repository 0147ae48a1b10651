package app.qr.capture

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.nio.ByteBuffer
import pl.alvenex.camera.CameraSource

/**
 * QR variant of the preview-frame consumer: each pending NV21 frame is searched for a QR code,
 * whose text goes to [onCode], and the buffer then goes back to the camera.
 */
class QrFrameProcessor(val cameraSource: CameraSource, private val onCode: (String) -> Unit) : Runnable {

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    val lock = java.lang.Object()
    var pendingBuffer: ByteBuffer? = null
    private var active = true
    private val reader = QRCodeReader()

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
                val size = cameraSource.previewSize
                if (size != null) {
                    val source = PlanarYUVLuminanceSource(data.array(), size.width, size.height, 0, 0, size.width, size.height, false)
                    onCode(reader.decode(BinaryBitmap(HybridBinarizer(source))).text)
                }
            } catch (e: ReaderException) {
                // no code in this frame
            } finally {
                reader.reset()
                cameraSource.camera?.addCallbackBuffer(data.array())
            }
        }
    }
}

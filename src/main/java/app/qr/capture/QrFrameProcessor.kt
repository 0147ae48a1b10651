package app.qr.capture

import app.camera.capture.FrameProcessor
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
class QrFrameProcessor(cameraSource: CameraSource, private val onCode: (String) -> Unit) : FrameProcessor(cameraSource) {

    private val reader = QRCodeReader()

    override fun process(data: ByteBuffer) {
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
        }
    }
}

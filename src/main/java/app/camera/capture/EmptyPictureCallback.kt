/*
 * A do-nothing photo handler that accepts any bytes, null included.
 */
package app.camera.capture

object EmptyPictureCallback : (ByteArray?) -> Unit {
    override operator fun invoke(data: ByteArray?) {
    }
}

/*
 * Pairs a camera preview size with an optional picture size.
 */
package pl.alvenex.camera

import android.hardware.Camera

class CameraSizePair(previewSize: Camera.Size, pictureSize: Camera.Size?) {
    val preview: Camera.Size = previewSize
    val picture: Camera.Size? = pictureSize
}

/*
 * Turns captured photo bytes into a JPEG at tmp/picture.jpeg under the app's files directory,
 * turning wide images taken in portrait by 90 degrees. The file is then resized by its path. The
 * fragment's value text is set from the current measurement, and the fragment saves its data
 * before it processes the file. Null bytes do nothing.
 */
package app.camera.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import pl.alvenex.activities.MainActivity
import pl.alvenex.camera.CameraFragment
import pl.alvenex.common.BitmapUtils

class PictureWriter(val fragment: CameraFragment) : (ByteArray?) -> Unit {
    override operator fun invoke(data: ByteArray?) {
        val file: File
        val os: FileOutputStream
        if (data != null) {
            file = File(fragment.requireContext().filesDir, "tmp")
            if (!file.exists()) {
                file.mkdirs()
            }
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(data, 0, data.size)
            val configuration = fragment.getResources().configuration
            val mOrientation = configuration.orientation
            val rotationAngle =
                if (mOrientation != 0 && mOrientation == 1 && bitmap!!.width > bitmap!!.height) {
                    90
                } else {
                    0
                }
            val rotatedBitmap = BitmapUtils.rotate(bitmap, rotationAngle)
            val photoFile = File(file, "picture.jpeg")
            os = FileOutputStream(photoFile)
            rotatedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, os)
            os.close()
            // This works on the written file, so it must come after close.
            BitmapUtils.resizeBitmapAspect(photoFile.path, 1280)
            // A decimal comma becomes a point: "3,5" gives "3.5, " followed by the measurement
            // type.
            fragment.valueText = MainActivity.measurementValue.replace(
                ",",
                "."
            ) + ", " + MainActivity.measurementType
            fragment.saveDataForPhoto()
            fragment.processPhoto(photoFile)
        }
    }
}

/*
 * Camera picture callback that turns raw JPEG bytes into an upright image. It writes the image to
 * tmp/picture.jpeg, stores the formatted measurement text on the activity and hands the file to
 * the activity for processing. It then reports RESULT_OK and closes the activity when one-shot
 * mode is on.
 */
package app.camera.capture

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import pl.alvenex.activities.MainActivity
import pl.alvenex.camera.CameraActivity
import pl.alvenex.common.BitmapUtils

class PictureCallbackLambda(private val activity: CameraActivity) : Function1<ByteArray?, Unit> {
    override fun invoke(data: ByteArray?) {
        // Null data skips everything, including setting a result.
        if ((null != data)) {
            var destinationDir = File(activity.filesDir, "tmp")
            if (!destinationDir.exists()) destinationDir.mkdirs()
            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            val orientation = activity.resources.configuration.orientation
            // Switch statement to handle different orientations
            var rotation = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> { // Portrait Mode
                    // In portrait, a bitmap wider than tall is turned 90 degrees; landscape and
                    // other orientations keep 0.
                    if (bitmap.width > bitmap.height) {
                        90 // Rotate 90 degrees
                    } else {
                        0 // No rotation
                    }
                }

                Configuration.ORIENTATION_LANDSCAPE -> { // Landscape Mode
                    0 // No rotation
                }

                else -> 0 // Other orientations, no rotation
            }
            bitmap = BitmapUtils.rotate(bitmap, rotation)

            val file = File(destinationDir, "picture.jpeg")
            var output: OutputStream

            output = FileOutputStream(file)
            // Each capture overwrites the same tmp file, JPEG-compressed at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            output.close()

            BitmapUtils.resizeBitmapAspect(file.path, 1280)

            // A decimal comma becomes a dot: "12,5" with type "V" gives measurementText "12.5, V".
            var value = MainActivity.measurementValue.replace(",", ".")
            activity.measurementText = value + ", " + MainActivity.measurementType

            activity.saveDataForPhoto()
            activity.processPhoto(file)

            activity.setResult(Activity.RESULT_OK)
            // The result is set before finish so that the caller receives RESULT_OK; outside
            // one-shot mode the activity stays open for more shots.
            if (activity.oneShotMode) {
                activity.finish()
            }
        }

    }
}

/*
 * Saves a captured photo for the camera activity, doing the file and drawing work inside
 * Dispatchers.IO. It decodes the source file and writes a timestamp-named copy into the gallery
 * folder of the app's files directory. That copy is reloaded through
 * BitmapUtils.resizeBitmapAspect, and white measurement text on a semi-transparent bottom band is
 * drawn over it. The result is written back over the same file. Only after that does it return to
 * the main thread to show a snackbar and set the activity's previewRunning to false.
 */
package app.camera.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.camera.CameraActivity
import pl.alvenex.common.BitmapUtils

import pl.nexptg.R

/**
 * Uses only the activity passed in: its measurement, device and status texts for the overlay, and
 * its views for the final snackbar.
 */
class PhotoSaveJob(private val activity: CameraActivity, private val file: File) {

    suspend fun run() {
        // All decoding, scaling, drawing and writing runs on the IO dispatcher, so the caller's
        // thread is not blocked by image work.
        withContext(Dispatchers.IO) {
            val destinationDir = File(activity.filesDir, "gallery")
            if (!destinationDir.exists()) destinationDir.mkdirs()

            // The name has one-second resolution, so two saves in the same second share a file
            // name and the later one replaces the earlier.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

            val destinationFile = File(destinationDir, "Gauge_$timestamp.jpeg")

            // A null result from decodeFile, when the file is missing or unreadable, skips the
            // whole save, and previewRunning is then left as it was.
            val bitmap = BitmapFactory.decodeFile(file.path)
            bitmap?.let {
                val app = NApp.app
                val settings = app.appSettings

                // Save it to the gallery directory
                BitmapUtils.saveBitmapToFile(it, destinationFile)

                val rw = 1280
                // The resized image is copied as mutable ARGB_8888 because a Canvas can only draw
                // onto a mutable bitmap.
                val rotBitmap = BitmapUtils.resizeBitmapAspect(destinationFile.path, rw).copy(Bitmap.Config.ARGB_8888, true)

                // Margin around the text overlay
                val height = 16
                // The text wrap width is this width minus 32 px of side margins, for example 1280
                // - 32 = 1248.
                val width = rotBitmap.width

                // Build text to display on the photograph
                val stringBuilder = StringBuilder()
                // measurementText comes first and gets " (DEMO)" appended in demo mode, followed
                // by device info, time, SAPL text and the place line.
                stringBuilder.append(activity.measurementText)
                if (MainActivity.demoMode) stringBuilder.append(" (DEMO)")
                stringBuilder.append("\n")
                stringBuilder.append(activity.deviceInfo)
                stringBuilder.append("\n")

                // This is a fresh timestamp, which can be one second later than the one in the
                // file name.
                val timestamp2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                stringBuilder.append(timestamp2)
                stringBuilder.append("\n")
                stringBuilder.append(activity.saplText)
                stringBuilder.append("\n")

                // Include measurement place
                if (settings.activePlace == 0) {
                    // Outdoors (activePlace 0), the place line appears only for saplMode 0, 1 or
                    // 3; other modes leave the text ending in a newline.
                    if (settings.saplMode == 0 || settings.saplMode == 1 || settings.saplMode == 3) {
                        stringBuilder.append(
                            activity.getString(R.string.settings_measurement_place)
                        ).append(":")
                            .append(" ")
                            .append(
                                activity.getString(R.string.settings_measurement_place_outside).lowercase(
                                    Locale.ROOT
                                )
                            )
                    }
                } else {
                    // Every nonzero activePlace takes this inside branch, which is gated by
                    // saplModeInside with the same three values.
                    if (settings.saplModeInside == 0 || settings.saplModeInside == 1 || settings.saplModeInside == 3) {
                        stringBuilder.append(
                            activity.getString(R.string.settings_measurement_place)
                        ).append(":")
                            .append(" ")
                            .append(
                                activity.getString(R.string.INSIDE).lowercase(
                                    Locale.ROOT
                                )
                            )
                    }
                }

                // Paint measurement info over the bottom of the picture
                val textPaint = TextPaint().apply {
                    color = Color.WHITE
                    // 16 × 2.25 gives a 36 px text size.
                    textSize = height * 2.25f // 36px
                    typeface = Typeface.DEFAULT_BOLD
                    isAntiAlias = true
                }
                // The Builder path is limited to API 23 and later; both paths wrap at width - 32
                // with normal alignment and single spacing.
                val textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder.obtain(stringBuilder, 0, stringBuilder.length, textPaint, width - height * 2).build()
                } else {
                    StaticLayout(
                        stringBuilder,
                        textPaint,
                        width - height * 2,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        1f,
                        true
                    )
                }

                // Calculate size of the text
                val sizeJava = Size(
                    textLayout.width,
                    textLayout.height
                )

                // Calculate the position to draw the text at the bottom part
                val heightOffset = sizeJava.height + height * 2

                // Create a rectangle at the bottom for drawing the text
                val point = Point(0, rotBitmap.height - heightOffset)
                // The band starts heightOffset pixels above the bottom: a 200 px layout on a 960
                // px bitmap gives 200 + 32 = 232, so the origin is (0, 728).
                BitmapUtils.drawRectOnBitmap(
                    rotBitmap,
                    point,
                    ContextCompat.getColor(activity, R.color.semi_transparent)
                )

                val canvas = Canvas(rotBitmap)
                canvas.drawBitmap(rotBitmap, 0f, 0f, null)

                // Position the text
                val textX = height
                // The text's top is placed 16 px below the band's top: 960 - 200 - 16 = 744 in the
                // same example, which leaves a 16 px bottom margin.
                val textY = rotBitmap.height - sizeJava.height - (height * 1) + 0f

                // The translate is undone by restoreToCount in finally, even if layout drawing
                // throws.
                val saveCountBlockOverlay = canvas.save()
                canvas.translate(textX.toFloat(), textY)
                try {
                    textLayout.draw(canvas)
                } finally {
                    canvas.restoreToCount(saveCountBlockOverlay)
                }

                // Overwrites the unannotated copy written earlier, so only the overlaid image
                // remains in the gallery.
                BitmapUtils.saveBitmapToFile(rotBitmap, destinationFile)
                // Switch back to the UI thread
                withContext(Dispatchers.Main) {
                    // Views may only be touched on the main thread; the snackbar attaches to the
                    // activity's content view with a 1000 ms duration.
                    val snackbar = Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        activity.getString(R.string.photo_saved),
                        1000 // duration in milliseconds
                    )
                    snackbar.setAnchorView(activity.binding.buttonPhoto)
                    snackbar.show()
                    // previewRunning is reset only after the annotated file has been written.
                    activity.previewRunning = false
                }
            }
        }
    }
}

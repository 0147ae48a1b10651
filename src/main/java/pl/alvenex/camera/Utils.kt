package pl.alvenex.camera

import android.content.Context
import android.content.res.Configuration
import android.hardware.Camera

object Utils {
    /**
     * Maximum difference between width/height ratios for a preview and a picture size to pair.
     * 1920x1080 and 1280x720 (both 1.7778) match; 4:3 (1.3333) does not.
     */
    const val ASPECT_RATIO_TOLERANCE = 0.01f

    /**
     * Stworzenie listy aktualnie wspieranych przez urządzenie par "preview size" i "picture size"
     * o tej samej proporcji.
     *
     * Są to poprawne rozdzielczości do użycia podczas ustawiania rozmiaru zdjęcia oraz podglądu.
     */
    fun generateValidPreviewSizeList(camera: Camera): List<CameraSizePair> {
        val parameters = camera.parameters
        val supportedPreviewSizes = parameters.supportedPreviewSizes
        val supportedPictureSizes = parameters.supportedPictureSizes
        val validPreviewSizes: MutableList<CameraSizePair> = ArrayList()
        for (previewSize in supportedPreviewSizes) {
            val previewAspectRatio = previewSize.width.toFloat() / previewSize.height.toFloat()

            for (pictureSize in supportedPictureSizes) {
                val pictureAspectRatio = pictureSize.width.toFloat() / pictureSize.height.toFloat()
                if (Math.abs(previewAspectRatio - pictureAspectRatio) < ASPECT_RATIO_TOLERANCE) {
                    validPreviewSizes.add(CameraSizePair(previewSize, pictureSize))
                    // Only the first matching picture size is kept, so each preview size appears
                    // at most once.
                    break
                }
            }
        }

        // Jeśli nie znaleziono par o tych samych proporcjach, używamy samych rozmiarów
        // podglądu bez rozmiaru zdjęcia.
        if (validPreviewSizes.isEmpty()) {
            for (previewSize in supportedPreviewSizes) {
                validPreviewSizes.add(CameraSizePair(previewSize, null))
            }
        }
        return validPreviewSizes
    }
    /**
     * Only ORIENTATION_PORTRAIT gives true; landscape and undefined give false.
     */
    fun isPortraitMode(context: Context): Boolean {
        val orientation = context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false
        }
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            true
        } else false
    }
}

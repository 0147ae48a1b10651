package pl.alvenex.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Returns a copy drawn at [opacity] percent, e.g. 10 gives a faint watermark. The original is left
 * as it is.
 */
fun Bitmap.addOpacity(opacity: Int): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint()
    paint.alpha = opacity.coerceIn(0, 100) * 255 / 100
    Canvas(result).drawBitmap(this, 0f, 0f, paint)
    return result
}

/**
 * Returns a copy turned by [degrees] around its centre; the new bitmap grows to hold the corners.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Cuts away the fully transparent margins. A bitmap with no visible pixel is returned unchanged.
 */
fun Bitmap.crop(): Bitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (Color.alpha(pixels[y * width + x]) != 0) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
    }
    if (right < left || bottom < top) return this
    return Bitmap.createBitmap(this, left, top, right - left + 1, bottom - top + 1)
}

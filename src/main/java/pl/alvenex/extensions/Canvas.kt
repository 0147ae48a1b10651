package pl.alvenex.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.util.Size
import android.view.Gravity
import android.view.View
import kotlin.math.ceil

/**
 * Lays out [text] with [textPaint] in a block [width] wide (0, the default, takes the text's own
 * width) and draws it with its top-left corner at [x], [y]. With [canvas_height] the block is
 * centred vertically in that height. Returns the block's width and height.
 */
fun Canvas.drawMultilineText(
    text: CharSequence?,
    textPaint: TextPaint,
    width: Int = 0,
    x: Float,
    y: Float,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    textDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR,
    canvas_height: Float? = null
): Size {
    val content = text ?: ""
    val blockWidth = if (width > 0) width else ceil(StaticLayout.getDesiredWidth(content, textPaint)).toInt()
    val layout = StaticLayout.Builder.obtain(content, 0, content.length, textPaint, blockWidth)
        .setAlignment(alignment)
        .setTextDirection(textDirection)
        .setIncludePad(false)
        .build()
    val top = if (canvas_height != null) y + (canvas_height - layout.height) / 2f else y
    val saveCount = save()
    try {
        translate(x, top)
        layout.draw(this)
    } finally {
        restoreToCount(saveCount)
    }
    return Size(blockWidth, layout.height)
}

/**
 * Draws [bitmap] scaled to fit inside the box [left], [top], [width] × [height], keeping its aspect
 * ratio, and places it in the box by [gravity] (0 centres it). [flipHorizontal] and [flipVertical]
 * mirror the image inside its place.
 */
fun Canvas.drawImage(
    bitmap: Bitmap,
    left: Int,
    top: Int,
    width: Int,
    height: Int,
    gravity: Int = 0,
    flipHorizontal: Boolean = false,
    flipVertical: Boolean = false
) {
    if (bitmap.width <= 0 || bitmap.height <= 0 || width <= 0 || height <= 0) return
    val scale = minOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
    val drawWidth = (bitmap.width * scale).toInt()
    val drawHeight = (bitmap.height * scale).toInt()
    val box = Rect(left, top, left + width, top + height)
    val place = Rect()
    Gravity.apply(if (gravity == 0) Gravity.CENTER else gravity, drawWidth, drawHeight, box, place, View.LAYOUT_DIRECTION_LTR)
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    if (flipHorizontal || flipVertical) {
        matrix.postScale(if (flipHorizontal) -1f else 1f, if (flipVertical) -1f else 1f, drawWidth / 2f, drawHeight / 2f)
    }
    matrix.postTranslate(place.left.toFloat(), place.top.toFloat())
    val paint = Paint()
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
    drawBitmap(bitmap, matrix, paint)
}

/**
 * Fills the lower-right half of the cell [left], [top], [width] × [height], split along the
 * diagonal from its top-right to its bottom-left corner.
 */
fun Canvas.drawTriangle(left: Float, top: Float, width: Float, height: Float, paint: Paint) {
    val path = Path()
    path.moveTo(left + width, top)
    path.lineTo(left + width, top + height)
    path.lineTo(left, top + height)
    path.close()
    drawPath(path, paint)
}

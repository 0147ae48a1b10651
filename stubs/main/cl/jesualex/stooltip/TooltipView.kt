// Stand-in for the bubble view of the stooltip library (cl.jesualex.stooltip), written from the
// app's calls: a rounded box with the text, placed by setup(anchorRect, parentRect).
package cl.jesualex.stooltip

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.TextView

class TooltipView(context: Context) : FrameLayout(context) {
    val textView = TextView(context)
    private val shape = GradientDrawable()
    private val anchor = Rect()
    private val parent = Rect()

    init {
        val dp = resources.displayMetrics.density
        val pad = (8 * dp).toInt()
        shape.setColor(Color.BLACK)
        shape.cornerRadius = 4 * dp
        background = shape
        textView.setPadding(pad, pad, pad, pad)
        textView.setTextColor(Color.WHITE)
        addView(textView)
    }

    fun setColor(color: Int) = shape.setColor(color)

    fun setCorner(radius: Float) {
        shape.cornerRadius = radius
    }

    /** Both rects are global; the bubble goes below the anchor, or above it when there is no room. */
    fun setup(anchorRect: Rect, parentRect: Rect) {
        anchor.set(anchorRect)
        parent.set(parentRect)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = right - left
        val h = bottom - top
        val x = anchor.centerX() - parent.left - w / 2
        translationX = x.coerceIn(0, maxOf(0, parent.width() - w)).toFloat()
        var y = anchor.bottom - parent.top
        if (y + h > parent.height()) y = maxOf(0, anchor.top - parent.top - h)
        translationY = y.toFloat()
    }
}

package app.ui.callbacks

import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.graphics.Rect
import cl.jesualex.stooltip.Tooltip
import cl.jesualex.stooltip.`Tooltip$show$1$2`

/**
 * Shows [tooltip]: swaps in [text] (when non-null), resolves the parent view group,
 * positions the inner view, adds it, and either starts the show animation (with an
 * end-listener attached) or notifies the listener immediately, finally scheduling
 * an auto-close [TooltipDismissRunnable] when `duration > 0`.
 */
internal class TooltipShowRunnable(
    private val tooltip: Tooltip,
    private val text: String?,
    private val duration: Long,
) : Runnable {
    override fun run() {
        // Closes any current display before the view is added again.
        tooltip.closeNow()

        // A null text keeps whatever the text view already shows.
        text?.let { tooltip.textView?.text = it }

        val parent = tooltip.c?.let { it as ViewGroup }
            ?: tooltip.a.window.decorView as ViewGroup

        val currentRect = Rect()
        val parentRect = Rect()
        // Both rects are in global coordinates, so the inner view is positioned relative to the
        // parent.
        tooltip.b.getGlobalVisibleRect(currentRect)
        parent.getGlobalVisibleRect(parentRect)

        val innerView = tooltip.d
        innerView.setup(currentRect, parentRect)

        // Sized from the parent's current dimensions, which are 0 before the parent is laid out.
        val params = ViewGroup.LayoutParams(parent.width, parent.height)
        parent.addView(tooltip.e, params)

        // The value is used as an animation resource ID, and 0 is never a valid one. So 0 means no
        // animation, and the listener is told at once.
        when (tooltip.j) {
            0 -> {
                val listener = tooltip.g
                listener?.onDisplay(innerView, true)
            }
            else -> {
                val animation = AnimationUtils.loadAnimation(innerView.context, tooltip.j)
                animation.setAnimationListener(`Tooltip$show$1$2`(tooltip))
                innerView.startAnimation(animation)
            }
        }

        // A duration of 0 or less never schedules an auto-close.
        if (duration > 0L) {
            innerView.postDelayed(
                TooltipDismissRunnable(kind = 1, tooltip = tooltip),
                duration,
            )
        }
    }
}

// Stand-in for the Tooltip of the stooltip library (cl.jesualex.stooltip), written from the app's
// calls: Tooltip.on(anchor, parent) with builder-style setters, show/close/closeNow, and the
// one-letter fields the app's callbacks read (a..j, as in the shrunk library).
package cl.jesualex.stooltip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

class Tooltip private constructor(
    /** Activity of the anchor; its decor view is the parent when [c] is null. */
    val a: Activity,
    /** Anchor view. */
    val b: View,
    /** Parent the overlay is added to, or null for the window's decor view. */
    val c: ViewGroup?,
) {
    /** The bubble with the text. */
    val d = TooltipView(a)
    /** Overlay filling the parent; holds [d]. Touches outside the bubble pass through. */
    val e: View = FrameLayout(a).apply { addView(d, FrameLayout.LayoutParams(-2, -2)) }
    /** Close when the bubble is clicked. */
    var f = true
    var g: DisplayListener? = null
    /** Told when the bubble is clicked. */
    var h: TooltipClickListener? = null
    /** Told when the target is clicked. */
    var i: TooltipClickListener? = null
    /** Enter animation resource, 0 for none. */
    var j = 0
    private var exitAnimation = 0

    val textView: TextView?
        get() = d.textView

    private val autoClose = Runnable { close() }

    init {
        d.setOnClickListener {
            h?.onClick(d, this)
            if (f) close()
        }
    }

    fun text(text: String): Tooltip = apply { d.textView.text = text }

    fun color(color: Int): Tooltip = apply { d.setColor(color) }

    fun textColor(color: Int): Tooltip = apply { d.textView.setTextColor(color) }

    fun textSize(sp: Float): Tooltip = apply { d.textView.textSize = sp }

    fun corner(radius: Int): Tooltip = apply { d.setCorner(radius.toFloat()) }

    /** BOTTOM is the only position: the bubble goes below the anchor (above it when there is no room). */
    fun position(position: Position): Tooltip = this

    fun animation(enter: Int, exit: Int): Tooltip = apply {
        j = enter
        exitAnimation = exit
    }

    /** Shows the bubble once the anchor is laid out; closes it after [duration] ms when > 0. */
    fun show(duration: Long): Tooltip {
        b.post {
            closeNow()
            val parent = c ?: a.window.decorView as ViewGroup
            val anchorRect = Rect()
            val parentRect = Rect()
            b.getGlobalVisibleRect(anchorRect)
            parent.getGlobalVisibleRect(parentRect)
            d.setup(anchorRect, parentRect)
            parent.addView(e, ViewGroup.LayoutParams(-1, -1))
            if (j == 0) {
                g?.onDisplay(d, true)
            } else {
                val animation = AnimationUtils.loadAnimation(a, j)
                animation.setAnimationListener(`Tooltip$show$1$2`(this))
                d.startAnimation(animation)
            }
            if (duration > 0L) d.postDelayed(autoClose, duration)
        }
        return this
    }

    /** Closes with the exit animation, if one was given. */
    fun close() {
        if (exitAnimation == 0 || e.parent == null) {
            closeNow()
            return
        }
        d.removeCallbacks(autoClose)
        val animation = AnimationUtils.loadAnimation(a, exitAnimation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                d.post { closeNow() }
            }
        })
        d.startAnimation(animation)
    }

    fun closeNow() {
        d.removeCallbacks(autoClose)
        d.clearAnimation()
        val parent = e.parent as? ViewGroup ?: return
        parent.removeView(e)
        g?.onDisplay(d, false)
    }

    interface DisplayListener {
        fun onDisplay(view: View, display: Boolean)
    }

    companion object {
        fun on(anchor: View, parent: ViewGroup?): Tooltip {
            var context: Context = anchor.context
            while (context !is Activity) context = (context as ContextWrapper).baseContext
            return Tooltip(context, anchor, parent)
        }
    }
}

/** Listener of the enter animation: tells [Tooltip.g] once the bubble is in place. */
class `Tooltip$show$1$2`(private val tooltip: Tooltip) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        tooltip.g?.onDisplay(tooltip.d, true)
    }
}

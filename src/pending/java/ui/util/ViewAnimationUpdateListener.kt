/*
 * Animator update listener that picks one of four per-frame actions from its type code, casting
 * its subject and argument to match. The actions forward the frame to a view property listener,
 * copy a rect into a helper's bounds, fade a shape drawable's interpolation, or animate trailing
 * dots on the main activity's search text.
 */
package ui.util

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorUpdateListener

import com.google.android.material.internal.ExpandCollapseAnimationHelper
import com.google.android.material.internal.ViewUtils
import com.google.android.material.shape.MaterialShapeDrawable

import pl.alvenex.activities.MainActivity

class ViewAnimationUpdateListener(
    private val type: Int,
    private val subject: Any,
    private val argument: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (subject as ViewPropertyAnimatorUpdateListener).onAnimationUpdate(argument as View)
            1 -> {
                val helper = subject as ExpandCollapseAnimationHelper
                val rect = argument as Rect
                ViewUtils.setBoundsFromRect(helper.b, rect)
            }
            2 -> {
                val drawable = subject as MaterialShapeDrawable
                val view = argument as View
                // Interpolation falls as the animation advances. For example, a fraction of 0.25
                // gives 0.75, and the end of the animation gives 0.
                drawable.setInterpolation(1.0f - animation.animatedFraction)
                ViewCompat.setBackground(view, drawable)
                // Alpha is forced to fully opaque on every frame.
                view.setAlpha(1.0f)
            }
            else -> {
                val mainActivity = subject as MainActivity
                val str = argument as String
                val mainActivityHelper = MainActivity.Companion
                // The animator must produce Int values, or this cast throws.
                val value = animation.animatedValue as Int
                // Values 1 to 3 give that many dots. Any other value, such as 0 or 4, falls back
                // to a single dot.
                val addSearchDots = when (value) {
                    1 -> "."
                    2 -> ".."
                    3 -> "..."
                    else -> "."
                } // add SEARCH DOTS
               // For example, "abc" with a value of 2 shows "abc..".
               mainActivity.binding.viewDemo.textViewSearch.text = "$str$addSearchDots"
            }
        }
    }
}

/*
 * Lazily walks every view below a group in depth-first pre-order, leaving out the group itself.
 */
package ui.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

 class DescendantViewIterator(private val view: ViewGroup) {

    fun iterate(): Sequence<View> = sequence {
        for (index in 0 until view.childCount) {
            val currentChild = view.getChildAt(index)
            // Each child is yielded before its own subtree, so siblings appear in child-index
            // order.
            yield(currentChild)
            if (currentChild is ViewGroup) {
                yieldAll(currentChild.descendants)
            }
        }
    }
}

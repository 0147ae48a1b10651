/*
 * Lazily yields a view and then all of its descendants; a view that is not a group yields only
 * itself.
 */
package ui.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewTreeSequenceBuilder(private val target: View) {

    fun build(): Sequence<View> = sequence {
        yield(target)
        if (target is ViewGroup) {
            yieldAll(target.descendants)
        }
    }
}

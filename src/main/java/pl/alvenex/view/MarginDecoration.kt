/*
 * Gives every RecyclerView item the same fixed pixel offsets on each side.
 */
package pl.alvenex.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MarginDecoration(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * A margin of 16 gives 16 left and right and 8 top and bottom, so neighbouring items end up 16
     * apart vertically.
     */
    constructor(margin: Int) : this(margin, margin / 2, margin, margin / 2)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The same offsets apply to every item, whatever its position.
        outRect.set(left, top, right, bottom)
    }
}

package app.ui.callbacks2

import android.view.View

import pl.alvenex.adapters.PointsPackAdapter

class PointsPackClickListener(private val adapter: PointsPackAdapter,
                              private val holder: PointsPackAdapter.PointsItemViewHolder,
                              private val identifier: Int)
    : View.OnClickListener {

    /**
     * Identifier 0 deletes, 1 edits and 2 shares. Any other value also edits. A stale position
     * finds no pack and the click is dropped.
     */
    override fun onClick(v: View?) {
        when(identifier) {
            0 -> {
                adapter.onDelete(adapter.items.getOrNull(holder.adapterPosition) ?: return)
            }
            1 -> {
                adapter.onEdit(adapter.items.getOrNull(holder.adapterPosition) ?: return)
            }
            2 -> {
                adapter.onShare(adapter.items.getOrNull(holder.adapterPosition) ?: return)
            }
            else -> {
                adapter.onEdit(adapter.items.getOrNull(holder.adapterPosition) ?: return)
            }
        }
    }

}

package app.ui.callbacks2

import android.view.View

import pl.alvenex.adapters.ReportPhotosAdapter

class ReportPhotosClickListener(private val adapter: ReportPhotosAdapter,
                                private val holder: ReportPhotosAdapter.ViewHolder,
                                private val identifier: Int)
    : View.OnClickListener {
    /**
     * Identifier 0 opens by fileName. Any other value deletes. A stale position finds no photo and
     * the click is dropped.
     */
    override fun onClick(view: View?) {
        when(identifier) {
            0 -> {
                    adapter.onClick(adapter.items.getOrNull(holder.adapterPosition)?.fileName ?: return)
            }
            else -> {
                    adapter.onDelete(holder.adapterPosition, adapter.items.getOrNull(holder.adapterPosition) ?: return)
            }
        }
    }
}

package app.ui.callbacks2

import android.view.View

import pl.alvenex.adapters.GalleryAdapter

class GalleryClickListener(private val adapter: GalleryAdapter,
                           private val holder : GalleryAdapter.ViewHolder,
                           private val identifier: Int)
    : View.OnClickListener {

    /**
     * Identifier 0 shares, 1 deletes and 2 toggles selection. Any other value opens the item. The
     * position is read at click time; a stale position finds no item and the click is dropped.
     */
    override fun onClick(v: View?) {
        when(identifier) {
            0 -> {
                adapter.onShare(adapter
                    .items
                    .getOrNull(holder.adapterPosition)
                    ?.file ?: return)
            }
            1 -> {
                adapter.onDelete(holder.adapterPosition, adapter
                    .items
                    .getOrNull(holder.adapterPosition)
                    ?.file ?: return)
            }
            2 -> {
                adapter.items.getOrNull(holder.adapterPosition)?.let {
                    it.selected = !it.selected
                }
                adapter.notifyItemChanged(holder.adapterPosition)
                // After the toggle, every selected item is passed on, not just this one.
                adapter.onSelect(adapter.items.filter { it.selected })
            }
            else -> {
                adapter.onClick(holder.adapterPosition, holder.imageViewGallery, adapter
                    .items
                    .getOrNull(holder.adapterPosition)
                    ?.file?.path ?: return)
            }
        }
    }
}

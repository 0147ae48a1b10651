/*
 * Shows image files in a RecyclerView, each loaded with Glide, and switches every row between
 * share/delete buttons and a selection toggle depending on the multi-select flag. The adapter owns
 * items, where each FileItem pairs a file with its selected flag. update replaces that list
 * through a DiffUtil pass, while delete and the toggles change it in place. Row taps become the
 * constructor callbacks, and selection changes report all selected items through onSelect.
 */
package pl.alvenex.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import java.io.File
import pl.alvenex.R

class GalleryAdapter(
    selectMode: Boolean,
    val onSelect: (List<FileItem>) -> Unit = {},
    val onShare: (File) -> Unit = {},
    val onDelete: (Int, File) -> Unit = { _, _ -> },
    val onClick: (Int, ImageView, String) -> Unit = { _, _, _ -> }
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    // Binding, the click handlers and GalleryDiff all read this list, and adapterPosition indexes
    // straight into it, so every change needs the matching notify call.
    val items = ArrayList<FileItem>()
    private var multiSelectEnabled: Boolean = selectMode

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val dataItem = items[position]
        // Each view property is set in both branches because holders are recycled; skipping one
        // would leave the previous item's icon or visibility on screen.
        if (dataItem.selected)
            viewHolder.imageButtonSelected.setIcon(
                ContextCompat.getDrawable(
                    viewHolder.container.context,
                    R.drawable.ic_checked
                )
            )
        else
            viewHolder.imageButtonSelected.setIcon(
                ContextCompat.getDrawable(
                    viewHolder.container.context,
                    R.drawable.ic_unchecked
                )
            )
        Glide.with(viewHolder.imageViewGallery).load(dataItem.file).into(viewHolder.imageViewGallery)

        if (multiSelectEnabled) {
            viewHolder.imageButtonGalleryShare.visibility = View.GONE
            viewHolder.imageButtonGalleryDelete.visibility = View.GONE
            viewHolder.imageButtonSelected.visibility = View.VISIBLE
        } else {
            viewHolder.imageButtonGalleryShare.visibility = View.VISIBLE
            viewHolder.imageButtonGalleryDelete.visibility = View.VISIBLE
            viewHolder.imageButtonSelected.visibility = View.GONE
        }
    }

    // Leaving multi-select clears every selected flag without calling onSelect; entering it keeps
    // them. A full rebind lets each visible row swap its button visibility.
    fun showMultiselect(multiselect: Boolean) {
        multiSelectEnabled = multiselect
        if (!multiselect)
            items.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    // New items are always unselected, so any selection is dropped; GalleryDiff then reports rows
    // whose flag changed as changed content.
    fun update(fileItems: List<File>) {
        val newItems = ArrayList<FileItem>()
        fileItems.forEach { it1 ->
            newItems.add(FileItem(false, it1))
        }
        // The diff is calculated before items is cleared because GalleryDiff holds this same list,
        // so clearing first would diff against an empty list. Dispatch comes after the swap so the
        // item count already matches.
        val diffCallback = GalleryDiff(this.items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.item_gallery, parent, false))
    }

    // Position must be valid in items, such as the one given to onDelete; otherwise removeAt
    // throws.
    fun delete(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    // Selects everything unless all items are already selected, in which case it clears the selection
    fun selectDeselectAll() {
        // Example: with 3 items and 1 selected, state is true and all 3 become selected; with all
        // 3 selected, none remain. An empty list gives false and an empty onSelect call.
        val selectedItems1 = items.filter { it.selected }
        val selectedCount = selectedItems1.count()
        val state = selectedCount != items.size

        items.forEach { it.selected = state }
        notifyDataSetChanged()

        val selectedItems = ArrayList<FileItem>()
        items.forEach {
            if (it.selected) {
                selectedItems.add(it)
            }
        }
        onSelect(selectedItems)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val container: View = v.findViewById(R.id.container)
        val imageViewGallery: ImageView = v.findViewById(R.id.imageViewGallery)
        val imageButtonGalleryShare: MaterialButton = v.findViewById(R.id.imageButtonGalleryShare)
        val imageButtonGalleryDelete: MaterialButton =
            v.findViewById(R.id.imageButtonGalleryDelete)
        val imageButtonSelected: MaterialButton = v.findViewById(R.id.imageButtonSelected)

        init {
            imageButtonGalleryShare.setOnClickListener {
                // A holder being removed or re-laid out can report NO_POSITION (-1), which would
                // throw when used as an index.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onShare(items[adapterPosition].file)
            }
            imageButtonGalleryDelete.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onDelete(adapterPosition, items[adapterPosition].file)
            }
            imageButtonSelected.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Only this holder's icon is updated, not the adapter; the selected list is then
                // rebuilt and reported.
                items[adapterPosition].selected = !items[adapterPosition].selected

                if (items[adapterPosition].selected) {
                    imageButtonSelected.setIcon(
                        ContextCompat.getDrawable(
                            container.context,
                            R.drawable.ic_checked
                        )
                    )
                } else {
                    imageButtonSelected.setIcon(
                        ContextCompat.getDrawable(
                            container.context,
                            R.drawable.ic_unchecked
                        )
                    )
                }

                val selectedItems = ArrayList<FileItem>()
                items.forEach {
                    if (it.selected) {
                        selectedItems.add(it)
                    }
                }
                onSelect(selectedItems)
            }
            container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val file = items[adapterPosition].file
                onClick(adapterPosition, imageViewGallery, file.absolutePath)
            }
        }
    }

    data class FileItem(var selected: Boolean, val file: File)
}

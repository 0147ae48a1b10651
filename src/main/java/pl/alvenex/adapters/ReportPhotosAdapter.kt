/*
 * Shows a report's photos as editable rows, each with an image loaded by Glide, a comment field
 * and a delete button. Comment edits are written straight into the ReportPhoto objects in items,
 * and update later compares those objects against a new list. update computes a minimal change set
 * with ReportPhotosDiff. delete removes one row with an item animation.
 */
package pl.alvenex.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks2.ItemCallback
import app.ui.callbacks2.PhotoCallback
import app.ui.callbacks2.ReportPhotosClickListener
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import pl.alvenex.R
import pl.alvenex.model.ReportPhoto

class ReportPhotosAdapter(
    val onDelete: (Int, ReportPhoto) -> Unit = PhotoCallback.photoAtIndex,
    val onClick: (String) -> Unit = ItemCallback.stringCallback
) :
    RecyclerView.Adapter<ReportPhotosAdapter.ViewHolder>() {

    val items = ArrayList<ReportPhoto>()

    /**
     * removeAt throws for a position outside items; notifyItemRemoved then animates only that row.
     */
    fun delete(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    fun update(newItems: List<ReportPhoto>?) {
        // The diff reads the live items list, so it must be computed before items is cleared;
        // reversing these steps would compare an empty old list. A null list counts as empty.
        val result = DiffUtil.calculateDiff(ReportPhotosDiff(items, newItems ?: emptyList()))
        items.clear()
        items.addAll(newItems ?: emptyList())
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val file = items[position]

        Glide.with(viewHolder.imageViewGallery)
            .load(file.fileName)
            .into(viewHolder.imageViewGallery)
        // setText fires the comment watcher, which writes the same comment back into its item.
        viewHolder.editText.setText(file.comment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = view.findViewById(R.id.container)
        val imageViewGallery: ImageView = view.findViewById(R.id.imageViewGallery)
        val editText: TextInputEditText = view.findViewById(R.id.editText)

        init {
            val imageButtonGalleryDelete: MaterialButton = view.findViewById(R.id.imageButtonGalleryDelete)
            // The last argument selects the action: 0 item click, 1 delete
            container.setOnClickListener(ReportPhotosClickListener(this@ReportPhotosAdapter, this, 0))
            imageButtonGalleryDelete.setOnClickListener(ReportPhotosClickListener(this@ReportPhotosAdapter, this, 1))
            // adapterPosition is NO_POSITION while the holder is unbound, and getOrNull then
            // yields null, so the edit is dropped instead of throwing.
            editText.addTextChangedListener(afterTextChanged = {
                items.getOrNull(adapterPosition)?.comment = it.toString()
            })
        }
    }

}

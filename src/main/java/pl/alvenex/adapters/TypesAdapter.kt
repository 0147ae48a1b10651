/*
 * The list inside the adapter is replaced as a whole through updateItems. Each row's click
 * listener is set once, when its holder is created. Binding only sets the row text.
 */
package pl.alvenex.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.alvenex.R
import pl.alvenex.model.ModelType
import app.ui.callbacks.BoundClickListener

/**
 * Model-type rows (item_type) of the model types dialog; a tap hands the type to onSelect.
 */
class TypesAdapter(val onSelect: (ModelType) -> Unit) : RecyclerView.Adapter<TypesAdapter.ItemViewHolder>() {

    /**
     * Owned by the adapter; callers change it through updateItems.
     */
    val items = arrayListOf<ModelType>()

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.textViewCarType)
    }

    fun updateItems(list: List<ModelType>?) {
        // A null list leaves the adapter empty.
        items.clear()
        list?.let { items.addAll(it) }
        // Redraws every row, since the whole list was replaced.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_type, parent, false))
        // The listener gets this adapter and the holder; onBindViewHolder sets no listener.
        holder.itemView.setOnClickListener(BoundClickListener(7, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The row text is the type's toString().
        holder.textView.text = items[position].toString()
    }

    override fun getItemCount() = items.size
}

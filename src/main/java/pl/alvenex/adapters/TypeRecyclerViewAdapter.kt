/*
 * Each row is one string from items. The holder gets the listener and mode when it is created, and
 * receives the text, position and mode again on each bind.
 */
package pl.alvenex.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.alvenex.R

/**
 * Car-type rows (item_type); a tap reports the row position to the listener. mode is handed to
 * each TypeItemViewHolder.
 */
class TypeRecyclerViewAdapter(
    private val items: List<String>,
    private val listener: OnItemClickListener?,
    private val mode: Int,
) : RecyclerView.Adapter<TypeItemViewHolder>() {

    interface OnItemClickListener {
        /**
         * position is the adapter position of the tapped row.
         */
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_type, parent, false)
        // listener may be null, and is passed through unchanged.
        return TypeItemViewHolder(view, listener, mode)
    }

    override fun onBindViewHolder(holder: TypeItemViewHolder, position: Int) {
        // mode goes to bind as well, though it was also given at creation.
        holder.bind(items[position], position, mode)
    }

    override fun getItemCount() = items.size
}

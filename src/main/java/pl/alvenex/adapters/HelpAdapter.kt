/*
 * Lists help page titles and hands the tapped HelpPage to onClick. Binding tints the icon, arrow
 * and title from the settings night-mode flag. A second pass then retints only the icon, and
 * NApp.isCarbon takes precedence over night mode there.
 */
package pl.alvenex.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.model.Settings

class HelpAdapter(
    private val settings: Settings,
    val items: List<HelpPage>,
    val onClick: (HelpPage) -> Unit = {}
) : RecyclerView.Adapter<HelpAdapter.ViewHolder>() {

    // page is only carried through to onClick; the adapter itself reads only title.
    data class HelpPage(val title: String, val page: Int)

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textViewTitle.text = item.title

        // Both branches set all three colors because recycled holders keep their old tints.
        if (settings.nightMode) {
            holder.imageView.setColorFilter(Color.WHITE)
            holder.imageViewArrow.setColorFilter(Color.WHITE)
            holder.textViewTitle.setTextColor(Color.WHITE)
        } else {
            holder.imageView.setColorFilter(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.primaryText
                )
            )
            holder.imageViewArrow.setColorFilter(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.primaryText
                )
            )
            holder.textViewTitle.setTextColor(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.primaryText
                )
            )
        }

        when {
            // The icon tint chosen here replaces the one set above: carbon blue when isCarbon is
            // true, else white in night mode, else primaryText. Example: isCarbon with night mode
            // on gives a blue icon but a white arrow and title.
            NApp.isCarbon -> holder.imageView.setColorFilter(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.carbon_blue
                )
            )
            settings.nightMode -> holder.imageView.setColorFilter(Color.WHITE)
            else -> holder.imageView.setColorFilter(
                ContextCompat.getColor(
                    holder.container.context,
                    R.color.primaryText
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View.inflate with a null root returns the item view without attaching it to parent.
        return ViewHolder(View.inflate(parent.context, R.layout.item_help, null))
    }

    inner class ViewHolder(var container: View) : RecyclerView.ViewHolder(container) {

        var textViewTitle: TextView = container.findViewById(R.id.textViewTitle)
        var imageView: ImageView = container.findViewById(R.id.imageView)
        var imageViewArrow: ImageView = container.findViewById(R.id.imageViewArrow)

        init {
            container.setOnClickListener {
                // Reads items at the holder's current adapter position when tapped, not at bind
                // time.
                onClick(items[adapterPosition])
            }
        }
    }

}

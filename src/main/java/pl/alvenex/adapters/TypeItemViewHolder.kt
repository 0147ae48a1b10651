/*
 * Holds one row of a type list, an icon and a label tinted according to app state. init finds the
 * views, caches the label's original text colours and makes the whole row clickable. bind sets the
 * label and picks the tint. A click forwards the row position to the listener, if one was given.
 */
package pl.alvenex.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.model.Settings

class TypeItemViewHolder(container: View, private val listener: TypeRecyclerViewAdapter.OnItemClickListener?, mode: Int) : RecyclerView.ViewHolder(container), View.OnClickListener {
    val itemContainer: View
    private val imageView: ImageView
    private val carTypeText: TextView
    /**
     * Captured in init before bind recolours anything, so the carbon branch can restore the
     * original colours on a recycled row.
     */
    private val defaultTextColors: ColorStateList
    val settings: Settings = NApp.app.appSettings

    fun bind(type: String?, position: Int, mode: Int) {
        carTypeText.text = type

        // Branches are checked in order: in mode 0 with demoMode on, every row but the first is
        // greyed out whatever the theme; otherwise carbon, then night mode, then the light
        // default.
        if (mode == 0 && MainActivity.demoMode && position != 0) {
            this.imageView.setColorFilter(this.itemContainer.resources.getColor(R.color.secondaryText2))
            this.carTypeText.setTextColor(this.itemContainer.resources.getColor(R.color.secondaryText2))
        } else if (NApp.isCarbon) {
            this.imageView.setColorFilter(ContextCompat.getColor(this.imageView.context, R.color.carbon_blue))
            this.carTypeText.setTextColor(defaultTextColors)
        } else if (settings.nightMode) {
            this.imageView.setColorFilter(Color.WHITE)
            this.carTypeText.setTextColor(this.itemContainer.resources.getColor(R.color.primaryTextInverse))
        } else {
            this.imageView.setColorFilter(Color.BLACK)
            this.carTypeText.setTextColor(this.itemContainer.resources.getColor(R.color.primaryText))
        }
    }

    override fun onClick(v: View) {
        // Passes adapterPosition as read at click time; it is NO_POSITION (-1) if the row is not
        // bound at that moment.
        this.listener?.onItemClick(this.adapterPosition)
    }

    init {
        itemContainer = container
        container.setOnClickListener(this)
        imageView = this.itemView.findViewById(R.id.imageView)
        // The constructor's mode only swaps the icon once at creation; the mode given to bind is a
        // separate value.
        if (mode == 1) {
            imageView.setImageResource(R.drawable.ic_menu_extras)
        }
        carTypeText = this.itemView.findViewById(R.id.textViewCarType)
        defaultTextColors = carTypeText.textColors
    }
}

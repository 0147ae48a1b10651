/*
 * Displays menu entries in a RecyclerView and keeps only the entries marked visible. Callers push
 * data through either update overload, which replaces the whole list and redraws every row. The
 * two-argument overload also stores the switch state that every bound row's toggle reflects.
 * Tapping a row sends its MenuItem to onClick, and flipping a toggle sends true for the right
 * position and false for the left to onWidgetChanged. Row colours are chosen at bind time from the
 * app-wide NApp.isCarbon flag and the night-mode setting.
 */
package pl.alvenex.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.polyak.iconswitch.IconSwitch

import app.ui.callbacks2.ItemCallback

import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.model.MenuItem

class MenuAdapter(
    private val onWidgetChanged: ((Boolean) -> Unit) =  ItemCallback.booleanCallback,
    val onClick: ((MenuItem) -> Unit) =  ItemCallback.menuItemCallback) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /*********************************************************************************************
     * VARIABLES
     * *******************************************************************************************/

    val items = ArrayList<MenuItem>()
    /**
     * Shared by all rows, so every bound toggle shows RIGHT when this is true and LEFT when it is
     * false; it starts true until the two-argument update sets it.
     */
    private var widgetChecked = true

    /*********************************************************************************************
     * SETTERS
     * *******************************************************************************************/
    fun update(newItems: List<MenuItem>?) {
        items.clear()
        // A null list is treated as empty, which clears the adapter, and hidden entries are
        // dropped, so positions index the filtered list rather than the caller's list.
        items.addAll(newItems?.filter { it.visible } ?: emptyList())
        // A full refresh with no item diffing, since the list is rebuilt wholesale on every call.
        notifyDataSetChanged()
    }

    fun update(newItems: List<MenuItem>?, widgetStatus: Boolean) {
        // Stored before delegating, so the redraw that update triggers already uses the new switch
        // state.
        widgetChecked = widgetStatus
        update(newItems)
    }

    /*********************************************************************************************
     * INTERNAL TOOLS
     * *******************************************************************************************/
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        items[position].let {
            viewHolder.textViewTitle.text = it.name
            viewHolder.imageView.setImageResource(it.icon)
            // The background is set in both branches because a recycled view would otherwise keep
            // the highlight of the item it showed before.
            if (it.selected) viewHolder.bg.setBackgroundColor(ContextCompat.getColor(viewHolder.container.context, R.color.drawer_selector))
            else viewHolder.bg.background = null

            // Only the entry with id 9 shows the divider and textViewOther; every other entry
            // hides them with GONE, so they take no space in the row.
            when (it.id) {
                9 -> {
                    viewHolder.line.visibility = View.VISIBLE
                    viewHolder.textViewOther.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.line.visibility = View.GONE
                    viewHolder.textViewOther.visibility = View.GONE
                }
            }

            // The toggle is visible only on the entry with id 5, but its checked state is still
            // assigned on every row.
            viewHolder.toggleButton.visibility = if (it.id == 5) View.VISIBLE else View.GONE
            viewHolder.toggleButton.checked = if (widgetChecked) IconSwitch.Checked.RIGHT else IconSwitch.Checked.LEFT
           // Text and icons turn black only when NApp.isCarbon is set and night mode is off; the
           // other three combinations use white.
           if (NApp.isCarbon && !NApp.app.appSettings.nightMode){
               viewHolder.textViewTitle.setTextColor(Color.BLACK)
               viewHolder.imageView.setColorFilter(Color.BLACK)
               viewHolder.textViewOther.setTextColor(Color.BLACK)
           }else{
               viewHolder.textViewTitle.setTextColor(Color.WHITE)
               viewHolder.imageView.setColorFilter(Color.WHITE)
               viewHolder.textViewOther.setTextColor(Color.WHITE)
           }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false))

    /*********************************************************************************************
     * TOOLS
     * *******************************************************************************************/
    inner class ViewHolder(v : View) : RecyclerView.ViewHolder(v){

        val container : View = v.apply {
            setOnClickListener{
                // adapterPosition is read at click time, so the item passed on comes from the
                // current list rather than from the holder's creation.
                onClick.invoke(items[adapterPosition])
            }
        }
        val bg: View = v.findViewById(R.id.bg)
        val line: View = v.findViewById(R.id.line)
        val textViewOther: TextView = v.findViewById(R.id.textViewOther)
        val textViewTitle: TextView = v.findViewById(R.id.textViewTitle)
        val imageView: ImageView = v.findViewById(R.id.imageView)
        val toggleButton: IconSwitch = v.findViewById<IconSwitch>(R.id.toggleButton).apply {
            // The listener is attached once per holder and reports only the boolean, not which
            // item was toggled.
            checkedChangeListener = IconSwitch.CheckedChangeListener { onWidgetChanged.invoke(it == IconSwitch.Checked.RIGHT) }
        }

    }
}

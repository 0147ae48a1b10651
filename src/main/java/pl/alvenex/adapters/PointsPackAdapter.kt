/*
 * Shows points packs as rows, each with a name, a type label, three action buttons and a whole-row
 * tap. updateItems compares the incoming list with the current one by id and name, then dispatches
 * granular insert, remove, move and change events instead of a full refresh. Each button and the
 * row itself get a PointsPackClickListener built from this adapter, the holder and a distinct code
 * from 0 to 3, so the click handling lives in that listener. The icon and label colours follow the
 * pack's bodywork type. The button styling follows the app-wide carbon and night-mode flags.
 */
package pl.alvenex.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import app.ui.callbacks2.ItemCallback
import app.ui.callbacks2.PointsPackClickListener

import pl.alvenex.Bodywork
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.model.PointsPack

class PointsPackAdapter(
    val onDelete: (PointsPack) -> Unit = ItemCallback.pointsPackRemove,
    val onEdit: (PointsPack) -> Unit = ItemCallback.pointsPackChange,
    val onShare: (PointsPack) -> Unit = ItemCallback.pointsPackSelect)
    : RecyclerView.Adapter<PointsPackAdapter.PointsItemViewHolder>() {

    /**
     * The backing list; it is replaced only through updateItems, so it stays in step with the
     * events dispatched to the RecyclerView.
     */
    val items: ArrayList<PointsPack> = arrayListOf()

    override fun getItemCount(): Int = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PointsItemViewHolder, position: Int) { items[position].run{
        holder.textViewReportName.text = name
        // The label is the type name followed by the car type in brackets when one exists; for
        // example, type name X with carTypeName "A" gives "X [A]", and a null carTypeName adds
        // nothing.
        holder.textViewReportDate.text = "${getTypeName()}${carTypeName?.let { " [$it]" } ?: ""}"
        // Only Bodywork.INSIDE gets the inside icon and button_color1. Every other type falls
        // through to the outside icon and colorPrimary, which are applied to both the icon and the
        // label.
        if (type == Bodywork.INSIDE) {
            val color = ContextCompat.getColor(holder.container.context, R.color.button_color1)
            holder.imageView.setImageResource(R.drawable.ic_inside)
            holder.imageView.setColorFilter(color)
            holder.textViewReportDate.setTextColor(color)
        }
        else {
            val color = ContextCompat.getColor(holder.container.context, R.color.colorPrimary)
            holder.imageView.setImageResource(R.drawable.ic_outside)
            holder.imageView.setColorFilter(color)
            holder.textViewReportDate.setTextColor(color)
        }
        // With carbon styling, delete gets a red outline and icon and share is filled blue. The
        // nested night-mode check switches only the delete and edit fills and the edit outline and
        // icon: inverse background with white in night mode, plain background with carbon_blue
        // otherwise.
        if (NApp.isCarbon) {
            holder.imageButtonReportShare.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportShare.context, R.color.carbon_blue))
            holder.imageButtonReportDelete.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.red))
            holder.imageButtonReportDelete.iconTint = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.red))
            if (NApp.isNightMode) {
                holder.imageButtonReportDelete.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.backgroundInverse))
                holder.imageButtonReportEdit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.backgroundInverse))
                holder.imageButtonReportEdit.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.white))
                holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.white))
            } else {
                holder.imageButtonReportDelete.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.background))
                holder.imageButtonReportEdit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.background))
                holder.imageButtonReportEdit.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.carbon_blue))
                holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.carbon_blue))
            }
        }
        else {
            // Without carbon, delete is filled red and edit is filled and outlined with
            // button_color1, both with white icons, and share is filled with button_color3.
            holder.imageButtonReportShare.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportShare.context, R.color.button_color3))
            holder.imageButtonReportDelete.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.red))
            holder.imageButtonReportDelete.iconTint = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.white))
            holder.imageButtonReportEdit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.button_color1))
            holder.imageButtonReportEdit.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.button_color1))
            holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(ContextCompat.getColor(holder.imageButtonReportDelete.context, R.color.white))
        }
    } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PointsItemViewHolder(View.inflate(parent.context, R.layout.item_points_pack, null))

    fun updateItems(newItems: List<PointsPack>?) {
        // The diff is calculated against the old contents before they are cleared, and the stored
        // result then reports the changes to this adapter. A null list counts as empty, so every
        // current row is removed.
        DiffUtil.calculateDiff(Diff(items, newItems ?: emptyList())).apply {
            items.clear()
            items.addAll(newItems ?: emptyList())
            dispatchUpdatesTo(this@PointsPackAdapter)
        }
    }

    /**
     * Views are looked up once per holder, and the click listeners set here last for the holder's
     * whole life. They receive this adapter and this holder rather than a fixed item.
     */
    inner class PointsItemViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var textViewReportName: TextView = itemView.findViewById(R.id.textViewReportName)
        var textViewReportDate: TextView = itemView.findViewById(R.id.textViewReportDate)
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
        var imageButtonReportDelete: MaterialButton = itemView.findViewById<MaterialButton>(R.id.imageButtonReportDelete).apply {
            // The delete button passes code 0, edit passes 1 and share passes 2, which lets one
            // listener type tell the actions apart.
            setOnClickListener(PointsPackClickListener(this@PointsPackAdapter, this@PointsItemViewHolder, 0))
        }
        var imageButtonReportEdit: MaterialButton = itemView.findViewById<MaterialButton>(R.id.imageButtonReportEdit).apply {
            setOnClickListener(PointsPackClickListener(this@PointsPackAdapter, this@PointsItemViewHolder, 1))
        }
        var imageButtonReportShare: MaterialButton = itemView.findViewById<MaterialButton>(R.id.imageButtonReportShare).apply {
            setOnClickListener(PointsPackClickListener(this@PointsPackAdapter, this@PointsItemViewHolder, 2))
        }

        init {
            // The whole row passes code 3, separate from the three buttons.
            container.setOnClickListener(PointsPackClickListener(this@PointsPackAdapter, this@PointsItemViewHolder, 3))
        }

    }

    /**
     * DiffUtil callback over two snapshots. Packs match as the same item by id, and their contents
     * count as unchanged when their names are equal.
     */
    class Diff(val oldList: List<PointsPack>, val newList: List<PointsPack>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is by id alone; for example, going from ids [1, 2] to [2, 3] gives a removal of
         * 1, a kept 2 and an insertion of 3.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val o = oldList[oldItemPosition].id
            val n = newList[newItemPosition].id
            return o == n
        }

        /**
         * Only a difference in name marks a matched row as changed and causes it to be rebound; a
         * change to type or carTypeName alone produces no change event.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val o = oldList[oldPosition].name
            val n = newList[newPosition].name
            return o == n
        }
    }

}

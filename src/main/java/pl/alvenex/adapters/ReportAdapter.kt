/*
 * Shows reports as rows with name, brand and model, creation time, delete, edit and share buttons,
 * and a checkbox used in select mode. Each holder builds its listener objects once and gives them
 * the callback, the adapter and the holder, so row taps, button taps and checkbox changes reach
 * ReportCallback. The list lives in items and is replaced through updateItems. selectMode and
 * selectDeselectAll change state and then rebind every row. onBindViewHolder fills the content
 * first, then restyles the buttons from the global NApp theme and night-mode flags.
 */
package pl.alvenex.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks2.ReportCheckListener
import app.ui.callbacks2.ReportClickListener
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.model.ReportWithPhotos

class ReportAdapter(private val context: Context, private val callback: ReportCallback) :
    RecyclerView.Adapter<ReportAdapter.ReportItemViewHolder>() {

    /**
     * Day-mode background for child rows, read once in init from the adapter's context instead of
     * on every bind.
     */
    private val backgroundColor: Int


    /**
     * Receives the user actions on a row: one method per button, one for a tap on the row itself,
     * and one for a checkbox change that carries the new checked state.
     */
    interface ReportCallback {
        fun onReportDeleteClick(report: ReportWithPhotos?)
        fun onReportEditClick(report: ReportWithPhotos?)
        fun onReportShareClick(report: ReportWithPhotos?)
        fun onReportItemClick(report: ReportWithPhotos?)
        fun onCheckChange(report: ReportWithPhotos?, checked: Boolean)
    }

    /**
     * Every row is rebound because checkbox visibility is only set in onBindViewHolder; without
     * the notify, rows already on screen would keep their old state.
     */
    var selectMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The listeners hold this holder rather than a report, so they stay valid when a recycled
     * holder is bound to another row.
     */
    inner class ReportItemViewHolder(view: View, callback: ReportCallback?) :
        RecyclerView.ViewHolder(view) {

        var textViewReportName: TextView
        var textViewReportDate: TextView
        var imageButtonReportDelete: MaterialButton
        var imageButtonReportEdit: MaterialButton
        var imageButtonReportShare: MaterialButton
        var imageViewChildren: ImageView
        var checkBox: CheckBox
        var container: View

        init {
            this.container = view
            textViewReportName = view.findViewById(R.id.textViewReportName)
            textViewReportDate = view.findViewById(R.id.textViewReportDate)
            imageButtonReportDelete = view.findViewById(R.id.imageButtonReportDelete)
            imageButtonReportEdit = view.findViewById(R.id.imageButtonReportEdit)
            imageButtonReportShare = view.findViewById(R.id.imageButtonReportShare)
            imageViewChildren = view.findViewById(R.id.imageViewChildren)
            checkBox = view.findViewById(R.id.checkBox)

            // The last argument selects the action: 0 item, 1 delete, 2 edit, 3 share
            this.container.setOnClickListener(ReportClickListener(callback, this@ReportAdapter, this, 0))
            imageButtonReportDelete.setOnClickListener(ReportClickListener(callback, this@ReportAdapter, this, 1))
            imageButtonReportEdit.setOnClickListener(ReportClickListener(callback, this@ReportAdapter, this, 2))
            imageButtonReportShare.setOnClickListener(ReportClickListener(callback, this@ReportAdapter, this, 3))
            // Setting isChecked during a bind can trigger this listener as well as a user tap can.
            checkBox.setOnCheckedChangeListener(ReportCheckListener(callback, this@ReportAdapter, this))

        }
    }

    /**
     * Null and an empty list both show zero rows. Assigning this property directly does not notify
     * RecyclerView; updateItems does.
     */
    var items: List<ReportWithPhotos>? = null


    /**
     * Returns null instead of throwing when items is null or the position is out of range.
     */
    fun getItem(position: Int): ReportWithPhotos? = items?.getOrNull(position)

    override fun getItemCount(): Int = items?.size ?: 0

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Selects all rows unless all are already selected, in which case it clears them. For example,
     * with 2 of 3 selected, 2 != 3 gives true and all three become selected; with 3 of 3 it gives
     * false and all are cleared. With null items both sides are null, so nothing changes.
     */
    fun selectDeselectAll() {
        val isSelected = items?.count { it.report.selected } != items?.size
        items?.forEach { it.report.selected = isSelected }
        notifyDataSetChanged()
    }

    fun updateItems(itemList: List<ReportWithPhotos>?) {
        items = itemList
        notifyDataSetChanged()
    }

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.background2)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReportItemViewHolder, position: Int) {
        // If the item or its report is null, the content steps are skipped and the holder keeps
        // what it showed before, but the button styling below still runs.
        getItem(position)?.let { report ->
            report.report?.let { mainReport ->
                holder.imageButtonReportEdit.visibility = View.VISIBLE
                holder.imageButtonReportDelete.visibility = View.VISIBLE
                holder.textViewReportName.text = mainReport.name + "\n" + mainReport.brand + " " + mainReport.model
                // createdAt is treated as seconds, so it is scaled to the milliseconds Date
                // expects; 90 becomes 90000.
                holder.textViewReportDate.text = dateFormat.format(Date(mainReport.createdAt * 1000L))
                holder.imageButtonReportEdit.visibility = View.VISIBLE
                // Reports with a version below 4 get no edit button. Demo reports lose both edit
                // and delete, whatever their version.
                if (mainReport.reportVersion < 4) holder.imageButtonReportEdit.visibility = View.GONE
                if (mainReport.isDemo) {
                    holder.imageButtonReportEdit.visibility = View.GONE
                    holder.imageButtonReportDelete.visibility = View.GONE
                }
                // A nonzero parentId marks a child row. It shows the children icon and a tinted
                // background: dark gray at night, otherwise the cached backgroundColor.
                holder.imageViewChildren.visibility =
                    if (mainReport.parentId != 0) View.VISIBLE else View.GONE
                if (mainReport.parentId == 0) {
                    holder.container.setBackgroundColor(Color.TRANSPARENT)

                } else {
                    if (NApp.isNightMode) {
                        holder.container.setBackgroundColor(Color.DKGRAY)
                    } else {
                        holder.container.setBackgroundColor(backgroundColor)
                    }
                }
                // The checkbox shows only in select mode, but its checked state is restored from
                // the report on every bind.
                holder.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
                holder.checkBox.isChecked = mainReport.selected
            }
        }

        // In the carbon theme the share button is blue, the delete button has a red outline and
        // red icon, and the edit button's colors depend on night mode.
        if (NApp.isCarbon) {
            holder.imageButtonReportShare.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportShare.context,
                        R.color.carbon_blue
                    )
                )

            holder.imageButtonReportDelete.setStrokeColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportDelete.context,
                        R.color.red
                    )
                )
            )
            holder.imageButtonReportDelete.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.imageButtonReportDelete.context,
                    R.color.red
                )
            )
            // At night both buttons sit on the inverse background with a white edit outline and
            // icon. By day they use the normal background with carbon blue for the edit button.
            if (NApp.isNightMode) {
                holder.imageButtonReportDelete.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.backgroundInverse
                        )
                    )
                holder.imageButtonReportEdit.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.backgroundInverse
                        )
                    )
                holder.imageButtonReportEdit.setStrokeColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.white
                        )
                    )
                )
                holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportDelete.context,
                        R.color.white
                    )
                )
            } else {
                holder.imageButtonReportDelete.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.background
                        )
                    )
                holder.imageButtonReportEdit.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.background
                        )
                    )
                holder.imageButtonReportEdit.setStrokeColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.imageButtonReportDelete.context,
                            R.color.carbon_blue
                        )
                    )
                )
                holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportDelete.context,
                        R.color.carbon_blue
                    )
                )
            }
        } else {
            // Outside the carbon theme the buttons are filled: red delete and button_color1 edit,
            // both with white icons.
            holder.imageButtonReportShare.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportShare.context,
                        R.color.button_color3
                    )
                )
            holder.imageButtonReportDelete.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportDelete.context,
                        R.color.red
                    )
                )
            holder.imageButtonReportDelete.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.imageButtonReportDelete.context,
                    R.color.white
                )
            )
            holder.imageButtonReportEdit.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.imageButtonReportDelete.context,
                    R.color.button_color1
                )
            )
            holder.imageButtonReportEdit.setStrokeColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.imageButtonReportDelete.context,
                        R.color.button_color1
                    )
                )
            )
            holder.imageButtonReportEdit.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.imageButtonReportDelete.context,
                    R.color.white
                )
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportItemViewHolder {
        // Inflated without a parent, so the layout_ attributes on the item's root are ignored and
        // RecyclerView gives the view its own default layout params.
        val view = View.inflate(context, R.layout.item_report, null)
        return ReportItemViewHolder(
            view,
            callback
        )
    }
}

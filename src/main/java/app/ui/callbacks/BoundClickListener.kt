/*
 * Dispatches a view click to one of nine actions chosen by an integer kind. Each action casts a
 * target and an extra object to the pair of types that kind expects. A secondary constructor fixes
 * kind 1 for tooltip overlays. The adapter branches find the clicked row through the view holder's
 * adapter position. Branch 6 instead copies the adapter's first tire into the holder's inputs.
 */
package app.ui.callbacks

import android.view.View
import cl.jesualex.stooltip.TargetView
import cl.jesualex.stooltip.Tooltip
import cl.jesualex.stooltip.TooltipClickListener
import com.google.android.material.snackbar.Snackbar
import app.callbacks.ModelTypeSpinnerLambda
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.adapters.HelpAdapter
import pl.alvenex.adapters.MenuAdapter
import pl.alvenex.adapters.ReportTiresAdapter
import pl.alvenex.adapters.TypesAdapter
import pl.alvenex.dialogs.ModelTypesDialog
import pl.alvenex.fragments.ReportLogosFragment
import pl.alvenex.databinding.FragmentLogosBinding
import pl.alvenex.model.ModelType
import pl.alvenex.model.Settings
import pl.alvenex.model.Tire
import pl.alvenex.extensions.getString
import pl.alvenex.manager.saveCompanyInfo

/**
 * Click listener that runs one of several click actions on [target] and [extra],
 * selected by [kind].
 */
internal class BoundClickListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : View.OnClickListener {
    /**
     * The order is swapped here: the tooltip becomes target and the delegate becomes extra,
     * matching the casts in branch 1.
     */
    constructor(delegate: TooltipClickListener, tooltip: Tooltip) : this(1, tooltip, delegate)
    /**
     * A kind paired with objects of other types throws ClassCastException when clicked. Any kind
     * outside 0 to 7 lands in the company info branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Tooltip target view clicked
            0 -> {
                val tooltip = target as Tooltip
                val targetView = extra as TargetView
                // Unlike branch 1, this passes the stored target view rather than the clicked
                // view, and does nothing when i is null.
                val listener = tooltip.i
                listener?.onClick(targetView, tooltip)
            }
            // Tooltip overlay clicked
            1 -> {
                val delegate = extra as TooltipClickListener
                val tooltip = target as Tooltip
                delegate.onClick(view, tooltip)
            }
            // Snackbar action: run it, then dismiss
            2 -> {
                val snackbar = target as Snackbar
                val delegate = extra as View.OnClickListener
                // The action runs before dismiss, so an exception in the delegate leaves the
                // snackbar shown.
                delegate.onClick(view)
                snackbar.dismiss()
            }
            // New report: open the model types dialog
            3 -> {
                val settings = target as Settings
                val activity = extra as NewReportActivity
                val modelTypes = activity.modelTypes
                // A spinner whose items are not a List gives an empty selection. The generic cast
                // does not check the elements.
                val selectedItems = activity.binding.spinnerType.items as? List<ModelType> ?: emptyList()
                val callback = ModelTypeSpinnerLambda(
                    activity,
                    0,
                )
                val dialog = ModelTypesDialog.newInstance(
                    settings,
                    modelTypes,
                    selectedItems,
                    callback,
                )
                dialog.show(activity.supportFragmentManager, "ModelTypesDialog")
            }
            // Help item clicked
            4 -> {
                val adapter = target as HelpAdapter
                val viewHolder = extra as HelpAdapter.ViewHolder
                // adapterPosition is -1 while the layout is changing, and getOrNull turns that
                // into null; then the callback is not invoked.
                val action = adapter.items.getOrNull(viewHolder.adapterPosition)
                adapter.onClick.invoke(action ?: return)
            }
            // Menu item clicked: select it when selectable
            5 -> {
                val adapter = target as MenuAdapter
                val viewHolder = extra as MenuAdapter.ViewHolder
                // As in branch 4, a position of -1 yields null, so nothing is selected and no
                // callback runs.
                val item = adapter.items.getOrNull(viewHolder.adapterPosition)
                if (item != null && item.selectable) {
                    // Clearing every entry first leaves exactly one item selected.
                    // notifyDataSetChanged then redraws all rows, because the old and new
                    // selections can be anywhere in the list.
                    for (entry in adapter.items) {
                        entry.selected = false
                    }
                    item.selected = true
                    adapter.notifyDataSetChanged()
                }
                // Invoked even for non-selectable items, but not for null.
                adapter.onClick.invoke(item ?: return)
            }
            // Copy the first tire's values into this row
            6 -> {
                val adapter = target as ReportTiresAdapter
                val viewHolder = extra as ReportTiresAdapter.ViewHolder
                // Row 0 is the source. items[0] throws on an empty list, and the cast throws if
                // that item is not a Tire. A null manufacturerId or seasonId selects index 0.
                val item = adapter.items[0] as Tire
                viewHolder.spinnerType1.setSelectedItemAtWithCallback(
                    item.manufacturerId ?: 0,
                    item.other,
                )
                val seasonId = item.seasonId
                val selectedItemAtIndex = seasonId ?: 0
                viewHolder.spinnerType2.selectItemWithCallback(selectedItemAtIndex)
                viewHolder.editTextSize1.setText(item.size1)
                viewHolder.editTextSize2.setText(item.size2)
                viewHolder.editTextSize3.setText(item.size3)
            }
            // Model type clicked
            7 -> {
                val adapter = target as TypesAdapter
                val itemViewHolder = extra as TypesAdapter.ItemViewHolder
                // A position of -1 gives null and skips onSelect.
                val modelType = adapter.items.getOrNull(itemViewHolder.adapterPosition)
                if (modelType != null) {
                    adapter.onSelect.invoke(modelType)
                }
            }
            // Save the company info text
            else -> {
                val fragment = target as ReportLogosFragment
                val binding = extra as FragmentLogosBinding
                // context is null once the fragment is detached, and then nothing is saved.
                val context = fragment.context
                if (context != null) {
                    context.saveCompanyInfo(binding.editTextCompanyInfo.getString())
                }
            }
        }
    }
}

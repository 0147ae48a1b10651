/*
 * Passes each check change of a report row to the callback, if one is set, with the item at the
 * holder's current position.
 */
package app.ui.callbacks2

import android.widget.CompoundButton

import pl.alvenex.adapters.ReportAdapter

class ReportCheckListener(
    private val callback     : ReportAdapter.ReportCallback?,
    private val adapter      : ReportAdapter,
    private val holder       : ReportAdapter.ReportItemViewHolder
)   : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        callback?.onCheckChange(adapter.getItem(holder.adapterPosition), isChecked)
    }

}

/*
 * Routes a click on a report row to one of four callback handlers picked by identifier, passing
 * the item at the holder's position as read at click time. With no callback the click goes
 * nowhere.
 */
package app.ui.callbacks2

import android.view.View

import pl.alvenex.adapters.ReportAdapter

class ReportClickListener(
    private val callback     : ReportAdapter.ReportCallback?,
    private val adapter      : ReportAdapter,
    private val holder       : ReportAdapter.ReportItemViewHolder,
    private val identifier   : Int
)   : View.OnClickListener {
    override fun onClick(view: View?) {
        when(identifier) {
            0 -> {
                callback?.onReportItemClick(adapter.getItem(holder.adapterPosition))
            }
            1 -> {
                callback?.onReportDeleteClick(adapter.getItem(holder.adapterPosition))
            }
            2 -> {
                callback?.onReportEditClick(adapter.getItem(holder.adapterPosition))
            }
            else -> {
                callback?.onReportShareClick(adapter.getItem(holder.adapterPosition))
            }
        }
    }

}

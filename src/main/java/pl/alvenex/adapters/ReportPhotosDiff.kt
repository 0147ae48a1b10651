/*
 * Compares two photo lists for DiffUtil. A photo is identified by its fileName, and its contents
 * also include the comment.
 */
package pl.alvenex.adapters

import androidx.recyclerview.widget.DiffUtil
import pl.alvenex.model.ReportPhoto

class ReportPhotosDiff(
    private val oldList: List<ReportPhoto>,
    private val newList: List<ReportPhoto>
) :
    DiffUtil.Callback() {

    /**
     * The same fileName with a different comment counts as a change of one item, not a removal and
     * an insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].fileName == newList[newItemPosition].fileName
                && oldList[oldItemPosition].comment == newList[newItemPosition].comment

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].fileName == newList[newItemPosition].fileName

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}

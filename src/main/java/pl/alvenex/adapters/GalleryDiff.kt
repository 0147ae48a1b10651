/*
 * Tells DiffUtil how two lists of GalleryAdapter's FileItem relate: rows match by file name, and a
 * matched row counts as changed when its selected flag differs.
 */
package pl.alvenex.adapters

import androidx.recyclerview.widget.DiffUtil

class GalleryDiff(
    private val oldList: List<GalleryAdapter.FileItem>,
    private val newList: List<GalleryAdapter.FileItem>
) : DiffUtil.Callback() {
    /**
     * Files with equal names in different directories count as one item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].file.name == newList[newItemPosition].file.name

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].file.name == newList[newPosition].file.name && oldList[oldPosition].selected == newList[newPosition].selected
}

package app.callbacks2

import pl.alvenex.activities.BaseActivity
import pl.alvenex.fragments.GalleryFragment
import pl.nexptg.R
import java.io.File

/**
 * Gallery callback whose kind picks the action: kind 0 shares one File through the hosting
 * BaseActivity, and every other kind loads a new file list into the fragment.
 */
class GalleryLambda(
    val fragment: GalleryFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any argument that is not a File is ignored.
                val file = p1 as? File ?: return
                (fragment.activity as? BaseActivity)?.share(file)
            }
            else -> {
                val files = p1 as MutableList<File>?
                fragment.allFiles = files
                // A new list starts with nothing selected, so the count shows 0 of the new total
                // and the actions are disabled.
                fragment.selectedFiles = null
                fragment.binding?.textViewSelectionCount?.text =
                    fragment.getString(
                        R.string.selection_count, 0,
                        fragment.allFiles?.size ?: 0,
                    )
                fragment.adapter?.update(files!!)
                fragment.setActionsEnabled(false)
            }
        }
    }
}

/*
 * Handles clicks on the gallery's action controls, choosing the action by the mode given at
 * construction. Mode 0 passes the selection on, 1 leaves multiselect, 2 toggles select-all and 3
 * asks before deleting everything. Any other value shares the selected files.
 */
package app.callbacks2

import android.view.View
import java.io.File
import pl.alvenex.activities.BaseActivity
import pl.alvenex.extensions.showDialog
import pl.alvenex.fragments.GalleryFragment
import pl.nexptg.R

internal class GalleryClickListener(
    private val fragment: GalleryFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Mode 0 needs selectedFiles to be set, because a null selection throws here.
            0 -> fragment.onFilesSelected(fragment.selectedFiles!!)
            1 -> {
                fragment.binding?.linearTools?.visibility = View.GONE
                fragment.adapter?.showMultiselect(false)
                fragment.setActionsEnabled(false)
                // Clearing the selection after hiding the tools and disabling the actions returns
                // the fragment to its non-multiselect state.
                fragment.selectedFiles = null
            }
            2 -> fragment.adapter?.selectDeselectAll()
            3 -> {
                // deleteAll runs only through the dialog callback, never directly on click.
                fragment.showDialog(null, fragment.getString(R.string.alert_delete), fragment.getString(R.string.no), fragment.getString(R.string.yes), null, { fragment.deleteAll() })
            }
            else -> {
                val paths = ArrayList<File>()
                val list = fragment.selectedFiles
                if (list != null) {
                    for (item in list) {
                        paths.add(item.file)
                    }
                }
                // Sharing is skipped when no files are selected or when the activity is not a
                // BaseActivity.
                if (paths.size > 0) {
                    (fragment.activity as? BaseActivity)?.share(paths)
                }
            }
        }
    }
}

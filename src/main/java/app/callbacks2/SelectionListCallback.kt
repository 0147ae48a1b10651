/*
 * Forwards each list of selected gallery items to the fragment's showSelection.
 */
package app.callbacks2

import pl.alvenex.adapters.GalleryAdapter.FileItem
import pl.alvenex.fragments.GalleryFragment

internal class SelectionListCallback(
    private val fragment: GalleryFragment
) : (List<FileItem>) -> Unit {
    override fun invoke(files: List<FileItem>) {
        fragment.showSelection(files)
    }
}

/*
 * A list callback that accepts file items and does nothing with them.
 */
package app.callbacks2

import pl.alvenex.adapters.GalleryAdapter.FileItem

internal object NoOpListConsumer : (List<FileItem>) -> Unit {
    override fun invoke(list: List<FileItem>) {}
}

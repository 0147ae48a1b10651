/*
 * Saves the chosen gallery items into a photos folder under the app's files directory while the
 * activity loader is shown, then closes the fragment.
 */
package app.callbacks2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.activities.BaseActivity
import pl.alvenex.adapters.GalleryAdapter
import pl.alvenex.fragments.ReportPhotosFragment

suspend fun savePhotos(fragment: ReportPhotosFragment, photos: List<*>)
{
    with (fragment)
    {
        (activity as? BaseActivity)?.showLoader("")
        // The folder is created with any missing parents before export uses it.
        val cacheDir = File(activity?.filesDir, "photos").also {
            if (!it.exists())
            {
                it.mkdirs()
            }
        }
        // Export runs on the IO dispatcher; the loader is hidden and the back stack popped only
        // after it returns, on the caller's context.
        withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            PhotoExportTask(photos as List<GalleryAdapter.FileItem>, cacheDir, fragment).export()
        }
        (activity as? BaseActivity)?.hideLoader()
        parentFragmentManager.popBackStack()
    }
}

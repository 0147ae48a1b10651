/*
 * Shows the activity's loader and makes sure a photos folder exists under filesDir. It then runs
 * ProcessPhotosJob into that folder on the IO dispatcher and hides the loader afterwards.
 */
package app.callbacks2

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.activities.BaseActivity
import pl.alvenex.fragments.ReportPhotosFragment

suspend fun PreparePhotosJob(fragment: ReportPhotosFragment, uris: List<Uri>?) {
    (fragment.activity as? BaseActivity)?.showLoader("")
    val photosDir = File(fragment.activity?.filesDir, "photos")

    // Crete dir if not exists
    if (!photosDir.exists()) photosDir.mkdirs()

    // withContext suspends until every uri is handled, so hideLoader runs only after processing
    // ends.
    withContext(Dispatchers.IO) { ProcessPhotosJob(uris, photosDir, fragment) }

    (fragment.activity as? BaseActivity)?.hideLoader()
}

/*
 * Moves the blocking points-pack import off the calling coroutine's dispatcher onto the IO pool.
 */
package app.callbacks2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.fragments.ReportsConfigFragment

class PointsPackImportLauncher(
    private val fragment: ReportsConfigFragment,
    private val uri: Uri
) {
    suspend fun importPack() {
        // The caller suspends until `PointsPackImporter.run` finishes on IO.
        withContext(Dispatchers.IO) {
            PointsPackImporter(fragment, uri).run()
        }
    }
}

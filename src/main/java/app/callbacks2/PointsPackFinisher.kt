/*
 * Saves the points pack on the IO dispatcher, then, back on the caller's context, flags a
 * NewPointsPackActivity to finish and closes the activity, so closing waits for the save.
 */
package app.callbacks2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.activities.NewPointsPackActivity
import pl.alvenex.fragments.ReportPointsConfigFragment

class PointsPackFinisher(
    private val fragment: ReportPointsConfigFragment,
) {
    suspend fun finish() {
        withContext(Dispatchers.IO) {
            PointsPackSaver(fragment).save()
        }
        (fragment.activity as? NewPointsPackActivity)?.shouldFinish = true
        fragment.activity?.finish()
    }
}

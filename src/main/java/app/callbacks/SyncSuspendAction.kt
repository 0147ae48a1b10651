package app.callbacks

/**
 * Suspending callback that runs the activity's `SyncManager.sync()`.
 */
class SyncSuspendAction(private val activity: pl.alvenex.activities.MainActivity) {
    /**
     * Suspends until sync returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        activity.syncManager.sync()
    }
}

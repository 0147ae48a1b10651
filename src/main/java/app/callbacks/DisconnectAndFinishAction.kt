package app.callbacks

/**
 * Disconnect-and-finish callback for the activity's "Blocked devices"
 * dialog. Captures the host [pl.alvenex.activities.MainActivity].
 */
class DisconnectAndFinishAction(private val activity: pl.alvenex.activities.MainActivity) : Function0<Unit> {
    override fun invoke() {
        // A null service skips the disconnect; the activity still finishes.
        activity.bleService?.disconnect()
        activity.finish()
    }
}

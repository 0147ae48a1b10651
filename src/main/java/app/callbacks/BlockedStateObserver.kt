/*
 * Observes blocked-state values for MainActivity; a Blocked value recolours the activity and opens
 * an error dialog whose action disconnects the activity's bleService and finishes it.
 */
package app.callbacks

import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.showDialog
import pl.nexptg.R

/** Blocked-devices observer: shows the blocked-device dialog when the state is Blocked. */
class BlockedStateObserver(private val activity: MainActivity) :
    Function1<pl.alvenex.blocker.BlockedDevicesViewModel.BlockedUseCase, Unit> {
    override fun invoke(buc: pl.alvenex.blocker.BlockedDevicesViewModel.BlockedUseCase) {
        // Only Blocked has an effect; Idle and every other value leave the activity unchanged.
        if (buc == pl.alvenex.blocker.BlockedDevicesViewModel.BlockedUseCase.Blocked) {
            activity.applyThemeColors()

            // The title, message and button text are read from string resources at call time, so
            // they follow the activity's current locale.
            activity.showDialog(
                activity.getString(R.string.blocked_error_title),
                activity.getString(R.string.blocked_error_message),
                null,
                activity.getString(R.string.ok),
                null,
                DisconnectAndFinishAction(activity)
            )
        } else if (buc == pl.alvenex.blocker.BlockedDevicesViewModel.BlockedUseCase.Idle) {
        }
    }
}

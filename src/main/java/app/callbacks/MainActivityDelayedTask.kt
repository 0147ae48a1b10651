/*
 * Hides the demo on MainActivity and then, unless skipLoad is set, shows the save-default dialog
 * for the stored status and the activity's device address.
 */
package app.callbacks

import pl.alvenex.activities.MainActivity

class MainActivityDelayedTask(activity: MainActivity, skipLoad: Boolean, status: Int) :
    Runnable {

    val activity: MainActivity = activity
    val skipLoad: Boolean
    val status: Int

    init {
        this.skipLoad = skipLoad
        this.status = status
    }

    override fun run() {
        try {
            activity.hideDemo()
        } catch (e: Exception) {
            // If hiding the demo throws, the run stops here and no dialog is shown.
            return
        }
        if (!skipLoad) {
            try {
                activity.showSaveDefaultDialog(
                    status,
                    activity.deviceAddress
                )
            } catch (e: Exception) {
            }
        }
    }

}

package carbody

import pl.alvenex.activities.NewReportActivity

/**
 * Answer of the car-body catalogue check: new models ask whether to download them; otherwise
 * the refresh menu comes back. [forceUpdate] marks a check the user started from the menu.
 */
class CarBodyJsonCallback(
    private val forceUpdate: Boolean,
    private val kind: Int,
    private val activity: NewReportActivity,
) : (Boolean) -> Unit {
    override fun invoke(newDataAvailable: Boolean) {
        if (newDataAvailable) {
            activity.showDialogNewCarBody()
        } else {
            activity.menuRefresh?.isVisible = true
        }
    }
}

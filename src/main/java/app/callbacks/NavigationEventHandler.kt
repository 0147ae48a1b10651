package app.callbacks

import pl.alvenex.manager.Event
import pl.nexptg.R

/** Navigation callback: routes an [Event] to the matching fragment in MainActivity. */
class NavigationEventHandler(private val activity: pl.alvenex.activities.MainActivity) :
    Function1<Event, Unit> {
    /**
     * The when matches on ordinal position, so reordering the action enum changes which screen
     * opens; all other ordinals are ignored.
     */
    override fun invoke(event: Event) {
        // Action ordinals: 1 opens the reports list, 4 opens the gallery.
        when (event.action.ordinal) {
            1 -> activity.showFragment(R.string.reports, pl.alvenex.fragments.ReportsFragment.newInstance(true), true)
            4 -> activity.showFragment(R.string.gallery, pl.alvenex.fragments.GalleryFragment.newInstance(), true)
            else -> Unit
        }
    }
}

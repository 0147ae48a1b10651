/*
 * Turns shared Event values into calls on a ReportMeasurementFragment: SAVE saves,
 * GET_CAR_VIEW_BITMAP snapshots the car view into the fragment's static bitmap, and every other
 * action is ignored.
 */
package pl.alvenex.fragments

import pl.alvenex.extensions.getBitmapFromView
import pl.alvenex.manager.Action
import pl.alvenex.manager.Event

class ReportEventHandler(private val fragment: ReportMeasurementFragment) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        when (event.action) {
            Action.SAVE -> fragment.save()
            // A null binding stores null, while a thrown exception leaves the previous bitmap in
            // place.
            Action.GET_CAR_VIEW_BITMAP -> try {
                fragment.binding?.carView?.clearDotAnimation()
                ReportMeasurementFragment.bitmap = fragment.binding?.carView?.getBitmapFromView()
            } catch (ignore: Exception) {
            }
            else -> {
            }
        }
    }

}

/*
 * Records a measurement on a SAVE event only in measurement mode 0, using the fragment's last
 * frame, else MainActivity's shared frame; if both are null nothing happens.
 */
package app.callbacks2

import pl.alvenex.activities.MainActivity
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.manager.Action
import pl.alvenex.manager.Event

class SaveEventHandler(private val fragment: MeasurementFragment): (Event) -> Unit {
    override fun invoke(event: Event) {
        if (event.action == Action.SAVE && fragment.settings?.measurementMode == 0) {
            (fragment.lastFrame ?: MainActivity.lastNexPTGDataFrame)?.let { fragment.recordMeasurement(it, it.interpretation, it.materialType) }
        }
    }
}

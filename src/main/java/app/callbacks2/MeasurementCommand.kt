/*
 * Runs one measurement-screen action against a MeasurementFragment and its service, chosen by the
 * integer code fixed at construction and performed each time the object is invoked as a
 * no-argument function.
 */
package app.callbacks2

import pl.nexptg.R
import pl.alvenex.activities.BaseActivity
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.manager.AnalyticsEvents
import pl.alvenex.manager.addEvent

class MeasurementCommand(private val fragment: MeasurementFragment, private val action: Int): () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> fragment.clearMeasurements()
            // Codes 1 and 2 show the calibration loader and release the held display before asking
            // the service for the matching step; only step 1 logs an analytics event.
            1 -> {
                (fragment.activity as BaseActivity?)?.showLoader(fragment.getString(R.string.calibration_in_progress))
                fragment.holdDisplay = false
                fragment.activity?.addEvent(AnalyticsEvents.Calibration)
                fragment.service?.startCalibrationStep1()
            }
            2 -> {
                (fragment.activity as BaseActivity?)?.showLoader(fragment.getString(R.string.calibration_in_progress))
                fragment.holdDisplay = false
                fragment.service?.startCalibrationStep2()
            }
            3 -> fragment.service?.getConfigFile()
            4 -> fragment.requireActivity().finish()
            5 -> fragment.service?.searchAndConnect()
            else -> {
                (fragment.activity as BaseActivity?)?.showLoader(fragment.getString(R.string.reference_in_progress))
                fragment.service?.startReferencePoint()
                fragment.holdDisplay = false;
            }
        }
    }
}

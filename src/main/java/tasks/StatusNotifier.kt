package tasks

import pl.alvenex.activities.BaseActivity
import pl.alvenex.fragments.MeasurementFragment

/**
 * Shows a connection status (a string resource) on the measurement screen; the loader stays up
 * while the fragment's loaderVisible is set (searching, connecting).
 */
class StatusNotifier(
    private val status: Int,
    private val kind: Int,
    private val fragment: MeasurementFragment,
) : Runnable {
    override fun run() {
        val text = fragment.getString(status)
        fragment.binding?.textViewConnectionState?.text = text
        val activity = fragment.activity as BaseActivity?
        if (fragment.loaderVisible) {
            activity?.showLoader(text)
        } else {
            activity?.hideLoader()
        }
    }
}

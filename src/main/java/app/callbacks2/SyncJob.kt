/*
 * Runs a sync from the sync screen. It hides the keyboard, shows a loader, saves the form, awaits
 * syncManager.sync() and reports the outcome by the code in result.first.
 */
package app.callbacks2

import pl.alvenex.activities.BaseActivity
import pl.alvenex.common.Utils
import pl.alvenex.extensions.showDialog
import pl.alvenex.fragments.SyncFragment
import pl.nexptg.R

suspend fun SyncJob(fragment: SyncFragment) {
    Utils.hideSoftKeyboard(fragment.activity)
    (fragment.activity as? BaseActivity)?.showLoader(fragment.getString(R.string.sync_in_progress))
    fragment.saveSettings()
    // The result is a pair of code and detail text. A null result or an unlisted code reaches the
    // else branch.
    val result = fragment.syncManager.sync()
    // If the fragment lost its activity during the sync, nothing is shown and the loader is not
    // hidden here.
    if (fragment.activity != null) {
        when(result?.first) {
            200 -> {
                Utils.showSnackBar(fragment.view, fragment.getString(R.string.sync_success))
                // On success the form is reloaded from the saved settings.
                fragment.loadSettings()
            }
            404 -> Utils.showSnackBarError(fragment.view, fragment.getString(R.string.sync_api_error_wrong_link))
            403 -> Utils.showSnackBarError(fragment.view, fragment.getString(R.string.sync_api_error_auth))
            500 -> Utils.showSnackBarError(fragment.view, fragment.getString(R.string.sync_api_error_server))
            -1 -> { fragment.activity?.showDialog(null, fragment.getString(R.string.sync_error) + "\n\n(" + result?.second + ")", null, fragment.getString(R.string.ok)) }
            else -> Utils.showSnackBarError(fragment.view, fragment.getString(R.string.sync_error))
        }
        (fragment.activity as? BaseActivity)?.hideLoader()
    }
}

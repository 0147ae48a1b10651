/*
 * Suspending extension on ReportCarInfoFragment that looks up the VIN typed in the form. A VIN
 * shorter than 17 characters only triggers a snackbar and stops there. A valid one shows the
 * activity loader, runs lookupVin on the IO dispatcher and hides the loader afterwards.
 */
package pl.alvenex.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.R
import pl.alvenex.activities.BaseActivity
import pl.alvenex.extensions.getString
import pl.alvenex.extensions.showSnackBar
import app.callbacks2.lookupVin

suspend fun ReportCarInfoFragment.VinLookupCoroutine() {
    val vinStr = findField(ReportCarInfoFragment.Type.VIN.t).getString()
    // 17 is the length of a standard VIN; longer input is not rejected here.
    if (vinStr.length < 17) {
        showSnackBar(getString(R.string.fill_vin))
        return
    }
    (this.activity as? BaseActivity)?.showLoader("")
    withContext(Dispatchers.IO) {
        lookupVin(this@VinLookupCoroutine, vinStr)
    }
    (this.activity as? BaseActivity)?.hideLoader()
}

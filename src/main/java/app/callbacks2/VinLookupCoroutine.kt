/*
 * Looks up car data for a given VIN and returns the outcome as a Result. On success, fillVinData
 * is scheduled on a MainScope coroutine. On failure, the exception picks one of three snackbars:
 * the VIN limit, missing VIN data, or a connection error for anything else. The Result is returned
 * without waiting for those UI coroutines.
 */
package app.callbacks2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.manager.VinLimitExceededException
import pl.alvenex.manager.VinNoDataException
import pl.alvenex.model.VinCarInfoResponse
import pl.nexptg.R

suspend fun lookupVin(fragment: ReportCarInfoFragment, vin: String): Result<Unit> {
    // The response is captured in this outer var because the runCatching block yields Unit, and
    // onSuccess only receives that Unit.
    var vinResponse: VinCarInfoResponse? = null
    return runCatching {
        vinResponse = fragment.vinViewModel.value.getCarInfo(vin)
    }.onSuccess {
        MainScope().launch {
            // A null response leaves the fields unchanged even though the returned Result is a
            // success.
            vinResponse?.let { fragment.fillVinData(it) }
        }
    }.onFailure { ex ->
        MainScope().launch {
            when (ex) {
                is VinLimitExceededException -> fragment.showErrorSnackBar(fragment.getString(R.string.vin_limit_exceeded))
                is VinNoDataException -> fragment.showErrorSnackBar(fragment.getString(R.string.get_vin_error))
                else -> fragment.showErrorSnackBar(fragment.getString(R.string.error_internet_connection))
            }
        }
    }
}

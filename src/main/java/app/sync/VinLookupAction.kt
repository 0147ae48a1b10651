/*
 * Fetches car info for a VIN into the shared reference and rejects responses that carry no usable
 * details.
 */
package app.sync

import kotlin.jvm.internal.Ref
import pl.alvenex.manager.VinNoDataException
import pl.alvenex.manager.VinViewModel
import pl.alvenex.model.VinCarInfoResponse

class VinLookupAction(
    private val carInfoRef: Ref.ObjectRef<VinCarInfoResponse?>,
    private val viewModel: VinViewModel,
    private val vin: String
) {
    suspend fun run() {
        // The result is stored before the check, so the caller's reference still holds it when the
        // exception below is thrown.
        carInfoRef.element = viewModel.apiManager.getCarInfo(vin)
        // Throws only when make, model, year, displacement and power are all null or empty, which
        // includes a null response; one filled field is enough to pass.
        if (carInfoRef.element?.make.isNullOrEmpty() && carInfoRef.element?.model.isNullOrEmpty() &&
            carInfoRef.element?.modelYear.isNullOrEmpty() && carInfoRef.element?.engineDisplacement.isNullOrEmpty() &&
            carInfoRef.element?.enginePowerHp.isNullOrEmpty()
        ) {
            throw VinNoDataException()
        }
    }
}

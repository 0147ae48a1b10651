package app.sync

import pl.alvenex.manager.VinViewModel
import pl.alvenex.model.VinCarInfoResponse

// Resumes the view model's suspended car info request.
class VinViewModelContinuation(private val viewModel: VinViewModel) {
    /**
     * Passes null in place of a VIN; the result may be null.
     */
    suspend fun run(): VinCarInfoResponse? = viewModel.getCarInfo(null)
}

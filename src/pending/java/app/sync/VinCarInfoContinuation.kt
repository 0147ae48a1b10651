package app.sync

import pl.alvenex.manager.VINAPIManager
import pl.alvenex.model.VinCarInfoResponse

// Resumes the manager's suspended car info request.
class VinCarInfoContinuation(private val manager: VINAPIManager) {
    /**
     * Passes null in place of a VIN; the result may be null.
     */
    suspend fun run(): VinCarInfoResponse? = manager.getCarInfo(null)
}

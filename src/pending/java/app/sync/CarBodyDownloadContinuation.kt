package app.sync

import pl.alvenex.manager.CarBodyManager

// Resumes the manager's suspended file download.
class CarBodyDownloadContinuation(private val bodyManager: CarBodyManager) {
    /**
     * Passes null where ModelDownloadTask passes an entry of listToDownload.
     */
    suspend fun download() = bodyManager.downloadFile(null)
}

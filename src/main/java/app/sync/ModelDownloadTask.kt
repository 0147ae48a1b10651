/*
 * Sets the downloading flag and downloads each queued model type in turn. After that it fires the
 * ended listener, clears the flag and empties the queue.
 */
package app.sync

import pl.alvenex.manager.CarBodyManager

class ModelDownloadTask(private val manager: CarBodyManager) {
    suspend fun run() {
        manager.isDownloading = true
        manager.listToDownload.forEach { type ->
            manager.downloadFile(type)
        }
        manager.endedListener?.invoke()
        manager.isDownloading = false
        manager.listToDownload.clear()
    }
}

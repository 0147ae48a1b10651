/*
 * Calls the manager's body-downloaded listener if one is set, and does nothing when it is null.
 */
package app.sync

import pl.alvenex.manager.CarBodyManager

class DownloadCompleteNotifier(private val manager: CarBodyManager) {
    fun run() {
        manager.bodyDownloadedListener?.invoke()
    }
}

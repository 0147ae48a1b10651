/*
 * Fetches blocked devices on the IO dispatcher, sending the last saved timestamp to the API; on
 * success it stores the new timestamp and the device list, encoded as a JSON string array, in
 * shared preferences.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import pl.alvenex.blocker.BlockedDevicesViewModel

internal class FetchBlockedDevicesTask(private val viewModel: BlockedDevicesViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val lastTimestamp = viewModel.sharedPreferences.getInt("timestamp", 0)
            // Any exception is caught here, so a failed call leaves both stored values unchanged.
            val result = runCatching { viewModel.apiManager.getBlockedDevices(lastTimestamp) }
            if (result.isSuccess) {
                val resp = result.getOrNull()
                val editor = viewModel.sharedPreferences.edit()
                // A missing response or timestamp stores 0, the same default read above.
                editor.putInt("timestamp", resp?.timestamp ?: 0)
                val devices = resp?.devices
                if (devices != null) {
                    val elementSerializer = String.serializer()
                    val listSerializer = ListSerializer(elementSerializer)
                    val encoded = viewModel.json.encodeToString(listSerializer, devices)
                    editor.putString("blockedSN", encoded)
                }
                editor.apply()
            }
        }
    }
}

package app.sync

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.manager.AppHttpClient
import pl.alvenex.manager.CarBodyManager
import pl.alvenex.manager.url1
import pl.alvenex.model.ModelType

/**
 * Fetches the car-body catalogue (url1 + bodyworks.json), keeps it in prefs "bodyworks" under
 * "data" and queues in listToDownload every body that is not downloaded yet or was updated since.
 * The callback gets whether anything is queued; a failed fetch counts as nothing new.
 */
class DataSyncStarter(
    private val onNewDataAvailable: (Boolean) -> Unit,
    private val manager: CarBodyManager
) {
    suspend fun run() {
        val types = withContext(Dispatchers.IO) {
            try {
                val response = AppHttpClient.httpClient.get(url1 + "bodyworks.json")
                if (response.status.isSuccess())
                    manager.json.decodeFromString(ListSerializer(ModelType.serializer()), response.bodyAsText())
                else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // While a download runs its queue is left alone; the running download ends the check.
        if (types == null || manager.isDownloading) {
            onNewDataAvailable(false)
            return
        }
        val prefs = NApp.app.getSharedPreferences("bodyworks", 0)
        prefs.edit().putString("data", Json.encodeToString(ListSerializer(ModelType.serializer()), types)).apply()
        manager.listToDownload.clear()
        manager.listToDownload.addAll(types.filter {
            val projectId = it.projectId ?: return@filter false
            !File(manager.mainDir, projectId).exists() ||
                    (it.updatedAt ?: 0) > prefs.getLong("updatedAt_$projectId", 0)
        })
        onNewDataAvailable(manager.listToDownload.isNotEmpty())
    }
}

package pl.alvenex.blocker

import app.network.ApiRequestConfigurator
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import pl.alvenex.Config
import pl.alvenex.manager.AppHttpClient

/** Fetches the serial numbers of gauges the vendor has blocked. */
class BlockedAPIManager {

    private val json = Json(builderAction = ApiRequestConfigurator.JSON)

    /**
     * [timestamp] is the one of the last answer: the server then sends only what changed since.
     * Without an answer the devices are null, which keeps the stored list.
     */
    suspend fun getBlockedDevices(timestamp: Int = 0): BlockedDevicesResponse = runCatching {
        val response = AppHttpClient.httpClient.get(Config.serverUrl(Config.API_SERVER) + "/blocked") {
            headers(ApiRequestConfigurator.HEADERS)
            parameter("timestamp", timestamp)
        }
        json.decodeFromString(BlockedDevicesResponse.serializer(), response.bodyAsText())
    }.getOrElse { BlockedDevicesResponse(null, timestamp) }
}

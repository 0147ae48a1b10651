package pl.alvenex.manager

import app.network.ApiRequestConfigurator
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import pl.alvenex.Config
import pl.alvenex.model.VinCarInfoResponse

/** Asks the VIN API what car a VIN belongs to. */
class VINAPIManager {

    private val json = Json(builderAction = ApiRequestConfigurator.JSON)

    /** Null when the API has no answer for the VIN; network failures throw. */
    suspend fun getCarInfo(vin: String): VinCarInfoResponse? {
        val response = AppHttpClient.httpClient.get(Config.serverUrl(Config.API_SERVER) + "/vin/" + vin) {
            headers(ApiRequestConfigurator.HEADERS)
        }
        if (!response.status.isSuccess()) return null
        return json.decodeFromString(VinCarInfoResponse.serializer(), response.bodyAsText())
    }
}

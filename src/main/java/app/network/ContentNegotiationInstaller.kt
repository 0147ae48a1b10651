/*
 * Registers a kotlinx JSON converter for Ktor content negotiation, using the options set in
 * JsonConfigurator.JSON_CONFIG.
 */
package app.network

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal object ContentNegotiationInstaller {
    val INSTALLER: ContentNegotiation.Config.() -> Unit = {
        json(Json(builderAction = JsonConfigurator.JSON_CONFIG))
    }
}

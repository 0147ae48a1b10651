/*
 * Builds the HTTP client configuration: JSON content negotiation, plus a default JSON Content-Type
 * header added to every request.
 */
package app.sync

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

object HttpClientSetup {
    val instance: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation, JsonContentConfig.instance)
        install(DefaultRequest, JsonHeaderConfig.instance)
    }
}

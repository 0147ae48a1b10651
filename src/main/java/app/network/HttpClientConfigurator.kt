/*
 * Configures a Ktor client so request bodies use the shared kotlinx JSON settings and requests
 * default to a JSON Content-Type header.
 */
package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

internal object HttpClientConfigurator {
    val CLIENT_CONFIGURER: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation.Plugin, ContentNegotiationInstaller.INSTALLER)
        install(DefaultRequest.Plugin, JsonContentTypeHeaderInstaller.HEADER_INSTALLER)
    }
}

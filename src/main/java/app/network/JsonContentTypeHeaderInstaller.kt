/*
 * Sets the Content-Type header to application/json on the default request builder, so client
 * requests declare JSON bodies.
 */
package app.network

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

internal object JsonContentTypeHeaderInstaller {
    val HEADER_INSTALLER: DefaultRequest.DefaultRequestBuilder.() -> Unit = {
        header(HttpHeaders.ContentType, ContentType.Application.Json)
    }
}

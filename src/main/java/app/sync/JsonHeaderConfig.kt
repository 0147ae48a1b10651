/*
 * Default-request block that adds a Content-Type: application/json header to each request the
 * client sends.
 */
package app.sync

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

object JsonHeaderConfig {
    val instance: DefaultRequest.DefaultRequestBuilder.() -> Unit = {
        header(HttpHeaders.ContentType, ContentType.Application.Json)
    }
}

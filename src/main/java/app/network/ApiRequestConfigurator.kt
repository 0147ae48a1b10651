/*
 * Holds two builder lambdas: one appends a fixed X-AUTH-TOKEN header, the other ignores unknown
 * JSON keys.
 */
package app.network

import io.ktor.http.HeadersBuilder
import kotlinx.serialization.json.JsonBuilder

internal object ApiRequestConfigurator {
    val HEADERS: HeadersBuilder.() -> Unit = {
        append("X-AUTH-TOKEN", "YOUR_AUTH_TOKEN")
    }

    val JSON: JsonBuilder.() -> Unit = {
        ignoreUnknownKeys = true
    }
}

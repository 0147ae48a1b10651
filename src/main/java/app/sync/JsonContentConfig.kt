/*
 * Registers a kotlinx JSON converter for content negotiation, building its Json instance from the
 * JsonSettings block.
 */
package app.sync

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object JsonContentConfig {
    val instance: ContentNegotiation.Config.() -> Unit = {
        json(Json(builderAction = JsonSettings.instance))
    }
}

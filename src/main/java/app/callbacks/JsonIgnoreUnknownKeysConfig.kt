package app.callbacks

import kotlinx.serialization.json.JsonBuilder

/**
 * Json builder configuration that ignores unknown keys.
 */
internal object JsonIgnoreUnknownKeysConfig {
    /**
     * Decoding skips JSON fields the target class does not declare instead of failing.
     */
    val JSON_CONFIG: JsonBuilderAction = { ignoreUnknownKeys = true }
}

internal typealias JsonBuilderAction = JsonBuilder.() -> Unit

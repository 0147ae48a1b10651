/*
 * Json builder settings: lenient parsing, pretty output, unknown keys ignored, invalid input
 * coerced to defaults, and defaults always encoded.
 */
package app.sync

import kotlinx.serialization.json.JsonBuilder

object JsonSettings {
    val instance: JsonBuilder.() -> Unit = {
        prettyPrint = true
        isLenient = true
        ignoreUnknownKeys = true
        useArrayPolymorphism = true
        coerceInputValues = true
        encodeDefaults = true
    }
}

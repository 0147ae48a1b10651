/*
 * Sets JSON options: pretty output, lenient parsing, unknown keys ignored, bad input coerced,
 * array polymorphism, defaults encoded.
 */
package app.network

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator {
    val JSON_CONFIG: JsonBuilder.() -> Unit = {
        prettyPrint = true
        isLenient = true
        ignoreUnknownKeys = true
        useArrayPolymorphism = true
        coerceInputValues = true
        encodeDefaults = true
    }
}

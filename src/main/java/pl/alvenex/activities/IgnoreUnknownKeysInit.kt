/*
 * Json builder setup that makes parsing ignore unknown keys.
 */
package pl.alvenex.activities

import kotlinx.serialization.json.JsonBuilder

sealed interface IgnoreUnknownKeysInit {
	companion object {
		val instance: (JsonBuilder) -> Unit = { it.ignoreUnknownKeys = true }
	}
}

/*
 * Serializable API response with an optional list of blocked device identifiers.
 */
package pl.alvenex.blocker

import kotlinx.serialization.Serializable

@Serializable
data class BlockedDevicesResponse(
    val devices: List<String>? = null,
    val timestamp: Int? = 0
)

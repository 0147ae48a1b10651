/*
 * Describes one side as a list of elements plus one main element, serializable with
 * kotlinx.serialization.
 */
package pl.alvenex.model

import kotlinx.serialization.Serializable

@Serializable
data class Side(
    val elements: List<Element>,
    val main: Element
)

/*
 * Holds up to four optional sides, serialized under the one-letter keys b, l, r and t.
 */
package pl.alvenex.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Sides(
    @SerialName("b") val back: Side? = null,
    @SerialName("l") val left: Side? = null,
    @SerialName("r") val right: Side? = null,
    @SerialName("t") val top: Side? = null
) {
    /**
     * Tries left, then top, right and back; returns null only when all four are absent.
     */
    fun first(): Side? {
        return left ?: top ?: right ?: back
    }
}

package pl.alvenex.model

import kotlinx.serialization.Serializable

/**
 * One tyre row of a report. manufacturerId and seasonId index the tyre and season arrays; other
 * holds a manufacturer typed by hand.
 */
@Serializable
data class Tire(
    var name: String,
    var manufacturerId: Int? = null,
    var other: String? = null,
    var seasonId: Int? = null,
    var size1: String? = null,
    var size2: String? = null,
    var size3: String? = null,
    var measurement1: String? = null,
    var measurement2: String? = null
)

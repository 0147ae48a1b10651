package pl.alvenex.model

import kotlinx.serialization.Serializable

/** Placement of an element's image on the car view: offset in source pixels and scale. */
@Serializable
data class Transform(
    val positionX: Float = 0f,
    val scaleX: Float = 1f
)

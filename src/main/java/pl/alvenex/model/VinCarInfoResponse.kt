package pl.alvenex.model

import kotlinx.serialization.Serializable

/**
 * Car data the VIN API returns for one VIN. Defaults let a body missing any key still decode.
 */
@Serializable
data class VinCarInfoResponse(
    val make: String? = null,
    val model: String? = null,
    val modelYear: String? = null,
    val engineDisplacement: String? = null,
    val enginePowerHp: String? = null
)

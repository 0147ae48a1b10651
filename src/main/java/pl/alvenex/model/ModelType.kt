/*
 * Serializable model entry tied to a bodywork; its display text is the external name when present,
 * else a string resource named after the bodywork, else the bodywork's name itself.
 */
package pl.alvenex.model

import kotlinx.serialization.Serializable
import pl.alvenex.Bodywork
import pl.alvenex.NApp

@Serializable
data class ModelType(
    val bodywork: Bodywork,
    val name: String? = null,
    val projectId: String? = null,
    val updatedAt: Long? = 0,
    val size: Long? = 0,
    val external: Boolean = true
) {
    override fun toString(): String {
        if (external && !name.isNullOrEmpty()) {
            return name!!
        }
        // Otherwise look up a string resource named after the bodywork
        val resId = NApp.app.resources.getIdentifier(bodywork.name, "string", NApp.app.packageName)
        // getIdentifier returns 0 when no matching resource exists, so the raw bodywork name is
        // shown.
        return if (resId > 0) {
            NApp.app.res?.getString(resId) ?: bodywork.name
        } else bodywork.name
    }
}

/*
 * Extension helpers that pick a project's side, null-safe throughout, and resolve a string
 * resource from its name.
 */
package pl.alvenex

import android.content.res.Resources

import pl.alvenex.model.Project
import pl.alvenex.model.Side

fun Project?.getSide(side: ConfigKt.Side): Side? = when (side) {
    ConfigKt.Side.LEFT -> this?.sides?.left
    ConfigKt.Side.TOP -> this?.sides?.top
    ConfigKt.Side.RIGHT -> this?.sides?.right
    ConfigKt.Side.BACK -> this?.sides?.back
}

fun Resources.getStringFromRes(key: String?): String {
    if (key != null) {
        val id = getIdentifier(key, "string", NApp.app.packageName)
        if (id > 0)
            return getString(id)
    }
    // Unresolved keys are returned as they are, so a missing resource shows the raw key, and a
    // null key becomes an empty string.
    return key ?: ""
}

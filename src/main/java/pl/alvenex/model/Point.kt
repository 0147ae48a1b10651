/*
 * Serializable mutable point record; getValue renders its value as text, where -1 shows infinity
 * and -2, the default, shows a dash.
 */
package pl.alvenex.model

import kotlinx.serialization.Serializable
import pl.alvenex.common.Utils
import java.util.Locale

@Serializable
data class Point(var count: Int, var x: Float, var y: Float, var interpretation: Int = -2, var color: Int = 0, var timestamp: Int = 0, var value: Float = -2.0f, var type: Int = -1, var checked: Int = 0) {
    fun getValue(unitType: Int): String {
        try {
            if (value == -1.0f) {
                return " \u221e "
            }
            if (value == -2.0f) {
                return " - "
            }
            // unitType 0 prints the value rounded to a whole number (12.6 gives "13"); any other
            // unitType prints Utils.getMils of it with two decimals.
            return if (unitType == 0) {
                String.format(Locale.ENGLISH, "%.0f", value)
            } else {
                String.format(Locale.ENGLISH, "%.2f", Utils.getMils(value))
            }
        } catch (e: Exception) {
            // Any exception yields an empty string.
            return ""
        }
    }

}

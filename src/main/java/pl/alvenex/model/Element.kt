/*
 * Holds one serialized element with its measured points and renders their statistics as display
 * strings. Every statistic reads through the sorting points property. A value of -1 means
 * infinity, and negative values mean no reading. A nonzero unitType converts through Utils.getMils
 * with two decimals.
 */
package pl.alvenex.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.alvenex.ConfigKt.ElementType
import pl.alvenex.NApp
import pl.alvenex.common.Utils
import java.util.Locale

@Serializable
data class Element(
    val file: String? = null,
    val id: String? = null,
    @SerialName("points") private val pointsField: MutableList<Point>? = null,
    val position: Int,
    val transform: Transform? = null,
    val type: ElementType? = null
) {
    /**
     * Sorted points (see [Point.count]).
     */
    val points: MutableList<Point>? get() =
        pointsField?.apply {
            // The stored list itself is sorted, so every read reorders pointsField.
            if (size > 1) sortBy { it.count }
        }

    val count: Int get() =
        pointsField
            ?.size
            ?: 0

    fun getElementAvg(unitType: Int): String {
        val count = points?.count { it.value >= 0 } ?: 0
        // Values of zero or below add nothing, yet zeros still count. For example, 0, 4 and 8 give
        // 12 / 3 = 4.
        val sum = points?.sumOf { if (it.value <= 0) 0.0 else it.value.toDouble() } ?: 0.0
        val min = points?.minOfOrNull { it.value } ?: 0.0f

        // Infinity wins only when the smallest value is exactly -1.
        return if (min == -1.0f) "\u221E" else if (count == 0) {
            "-"
        } else if (unitType == 0) {
            String.format(Locale.ENGLISH, "%.0f", (sum / count))
        } else {
            String.format(Locale.ENGLISH, "%.2f", Utils.getMils((sum / count).toFloat()))
        }
    }

    fun getElementMax(unitType: Int): String {
        val max = points?.maxOfOrNull { it.value } ?: 0.0f
        val min = points?.minOfOrNull { it.value } ?: 0.0f

        return if (min == -1.0f) {
            "\u221E"
        } else if (max < 0.0f) {
            "-"
        } else if (unitType == 0) {
            String.format(Locale.ENGLISH, "%.0f", max)
        } else {
            String.format(Locale.ENGLISH, "%.2f", Utils.getMils(max))
        }
    }

    fun getElementMin(unitType: Int): String {
        // An empty list, or one where every value is -1, gives infinity. A null list passes both
        // checks and ends at 0.
        if (points?.isEmpty() == true || points?.count { it.value != -1.0f } == 0) return "\u221E"
        // Reached only when some value is not -1. It gives "-" when all of those values lie below
        // -1.
        if (points?.isEmpty() == true || points?.count { it.value >= -1 } == 0) return "-"
        val min = try {
            // Only nonnegative values compete, with 0 if none are found.
            points?.filter { it.value >= 0 }?.map { it.value }?.minOrNull() ?: 0.0f
        } catch (e: Exception) {
            return "-"
        }
        return if (unitType == 0)
            String.format(Locale.ENGLISH, "%.0f", min)
        else
            String.format(Locale.ENGLISH, "%.2f", Utils.getMils(min))
    }

    fun getElementValue(position: Int, unitType: Int): String {
        // The position indexes the list sorted by count, and an index out of range gives "-".
        return points?.getOrNull(position)?.getValue(unitType)
            ?: "-"
    }

    override fun toString(): String {
        // getIdentifier returns 0 for a missing resource, so the raw n is used instead. Without a
        // type, the result is an empty string.
        val id = type?.let { NApp.app.resources.getIdentifier(it.n, "string", NApp.app.packageName) } ?: 0
        val resString = if (id > 0) NApp.app.res?.getString(id)?.replaceFirstChar {
            it.uppercase()
        } else null

        return resString ?: type?.n ?: ""
    }
}

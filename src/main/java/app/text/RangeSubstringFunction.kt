/*
 * Returns the substring covering an inclusive IntRange; for example, 1..3 of "kotlin" gives "otl".
 */
package app.text

internal class RangeSubstringFunction(
    private val text: CharSequence,
    private val variant: Int
) : (IntRange) -> String {
    private val target = when (variant) {
        0 -> this.text
        else -> this.text
    }
    override fun invoke(range: IntRange): String = target.substring(range)
}

/*
 * Pairs a numeric type with a name; converting it to a string shows only the name.
 */
package pl.alvenex.model

data class Sapl(
    val type: Int,
    val name: String
) {
    override fun toString(): String = name
}

/*
 * Ties an element to the side it belongs to, while converting to a string shows only the element.
 */
package pl.alvenex.model

data class SideElement(
    val side: Side,
    val element: Element
) {
    override fun toString(): String {
        return element.toString()
    }

}

/*
 * Bundles a side, an element and a point into one immutable value.
 */
package pl.alvenex.model

data class ElementPoint(val side: Side, val element: Element, val point: Point)

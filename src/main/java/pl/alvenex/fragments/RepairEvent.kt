package pl.alvenex.fragments

import pl.alvenex.model.Element
import pl.alvenex.model.Point
import pl.alvenex.model.Side

/**
 * Selects a point on the car view, or clears the selected points.
 */
sealed class RepairEvent {
    data class SetRepairEvent(val side: Side?, val element: Element?, val point: Point?) : RepairEvent()
    object ClearRepairEvent : RepairEvent()
}

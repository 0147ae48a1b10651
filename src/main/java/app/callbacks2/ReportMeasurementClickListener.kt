/*
 * Drives the measurement screen's buttons with one listener whose kind picks the action: 0 saves
 * and moves on, 1 clears the selected point, 2 steps back to the previous point, and any other
 * kind resets the measurement. All work reads and writes state held on ReportMeasurementFragment,
 * such as the selected side, element and point, and the elementPoints list.
 */
package app.callbacks2

import android.view.View
import pl.alvenex.fragments.ReportMeasurementFragment
import pl.alvenex.model.ElementPoint
import pl.alvenex.model.SideElement

class ReportMeasurementClickListener(
    val fragment: ReportMeasurementFragment,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.saveMeasurement()
                // Save stays disabled until nextMeasurement runs 500 ms later on the fragment's
                // handler, so further taps in that window cannot trigger another save.
                fragment.binding?.buttonMeasurementSave?.isEnabled = false
                fragment.handler.postDelayed(
                    { fragment.nextMeasurement() },
                    500,
                )
            }
            1 -> {
                val selectedPoint = fragment.selectedPoint ?: return
                // The selected point's fields are reset in place, and no save or view refresh
                // follows in this branch.
                selectedPoint.color = 0
                selectedPoint.interpretation = 0
                selectedPoint.value = -2f
                selectedPoint.type = 0
                selectedPoint.timestamp = 0
            }
            2 -> {
                if (fragment.elementPoints.size <= 1) return
                val index = fragment.elementPoints.indexOfFirst {
                    it.point == fragment.selectedPoint
                }
                if (index == -1) return
                // Example: with points A, B, C and B selected, index 1 gives i = 0 and picks A,
                // while with A selected i = -1 picks C.
                val i = index - 1
                // Wraps around to the last point when the first one is selected
                val previousPoint: ElementPoint =
                    if (i >= 0)
                        fragment.elementPoints[i]
                    else
                        fragment.elementPoints.last()
                fragment.selectedSide = previousPoint.side
                fragment.selectedElement = previousPoint.element
                fragment.selectedPoint = previousPoint.point
                val binding = fragment.binding ?: return
                // The spinner entry whose element matches is selected so that the dropdown agrees
                // with the new point. If none matches, the spinner keeps its item while the car
                // view still moves.
                val spinnerElement = binding.spinnerElements.items.find {
                    (it as SideElement).element == previousPoint.element
                }
                if (spinnerElement != null) {
                    binding.spinnerElements.selectItem(spinnerElement)
                }
                binding.carView.selectPoint(
                    fragment.selectedSide,
                    fragment.selectedElement,
                    fragment.selectedPoint,
                )
            }
            else -> {
                fragment.resetMeasurement()
            }
        }
    }
}

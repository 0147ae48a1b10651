package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import pl.alvenex.model.Point
import pl.alvenex.view.CarView

/**
 * Edit-mode touches on the car view: a touch on a point of the shown element selects it and
 * reports it; dragging moves the selected point when moving is enabled.
 */
class EditTouchListener(
    private val carView: CarView,
    private val isMoveEnable: Boolean,
    private val onPointSelected: (point: Point) -> Unit,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!carView.editMode) return false
        // View coordinates back to the 2048x1024 model space that onDraw scales and translates.
        val x = (event.x - carView.offsetX) / carView.scale
        val y = (event.y - carView.offsetY) / carView.scale
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val point = carView.element?.points?.minByOrNull { hypot(it.x - x, it.y - y) } ?: return false
                // A point is hit within twice its drawn radius.
                if (hypot(point.x - x, point.y - y) > carView.pointRadius * 2) return false
                carView.selectedPoint = point
                carView.invalidate()
                onPointSelected(point)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val point = carView.selectedPoint ?: return false
                if (isMoveEnable) {
                    point.x = x
                    point.y = y
                    carView.invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP -> return carView.selectedPoint != null
        }
        return false
    }
}

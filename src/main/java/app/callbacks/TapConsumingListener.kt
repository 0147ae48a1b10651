/*
 * Marks each single tap-up as handled, while other gestures keep the default handling.
 */
package app.callbacks

import android.view.GestureDetector
import android.view.MotionEvent

class TapConsumingListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(event: MotionEvent): Boolean = true
}

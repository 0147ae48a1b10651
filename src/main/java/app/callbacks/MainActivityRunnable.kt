/*
 * Picks one MainActivity UI action by kind code: an error snackbar, a circular reveal of the demo
 * device layout, the first calibration dialog step, or finishing the activity for any other kind.
 */
package app.callbacks

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.showErrorSnackBar

class MainActivityRunnable(kind: Int, activity: MainActivity) : Runnable {

    val activity: MainActivity = activity
    val kind: Int

    init {
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> activity.showErrorSnackBar(
                "Błędna licencja dla tego miernika"
            )
            1 -> {
                val cx = activity.binding.viewDemo.deviceLayout.width / 2
                val cy = activity.binding.viewDemo.deviceLayout.height / 2
                // The end radius is the distance from the center to a corner, so the reveal covers
                // the whole layout; for example, 400 by 300 gives cx 200, cy 150 and radius 250.
                val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

                try {
                    val anim: Animator =
                        ViewAnimationUtils.createCircularReveal(
                            activity.binding.viewDemo.deviceLayout,
                            cx,
                            cy,
                            0f,
                            finalRadius
                        )
                    anim.duration = 700
                    // The layout becomes visible before the animation starts, so the reveal grows
                    // from radius 0.
                    activity.binding.viewDemo.deviceLayout.visibility = View.VISIBLE
                    anim.start()
                    activity.binding.viewDemo.textViewSearch.alpha = 0f
                } catch (e: Exception) {
                    // A failed reveal animation is ignored
                }
            }
            2 -> activity.measurementFragment.showDialogStartCalibrationStep1()
            else -> activity.finish()
        }
    }
}

/*
 * Handles clicks on intro screen views. Mode 0 accepts and continues in the owning IntroActivity.
 * Any other mode opens LicenseActivity with a right-slide transition.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import pl.alvenex.activities.IntroActivity
import pl.alvenex.activities.LicenseActivity
import pl.nexptg.R

class IntroClickListener(
    private val activity: IntroActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.acceptAndContinue()
            else -> {
                activity.startActivity(Intent(activity, LicenseActivity::class.java))
                // This comes after startActivity so it applies to that transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
            }
        }
    }
}

package app.callbacks

import androidx.fragment.app.FragmentManager
import pl.alvenex.activities.NewReportActivity
import pl.nexptg.R

/**
 * FragmentManager back-stack listener for NewReportActivity:
 *
 *  - Kind 0 — shows `menuSapl` when the back stack is empty and hides it
 *    otherwise.
 *  - Else — sets the activity title to `R.string.report` when the back
 *    stack is empty.
 */
class ReportBackStackListener(private val activity: NewReportActivity, private val kind: Int) : FragmentManager.OnBackStackChangedListener {
    /**
     * When entries remain on the stack, the title is left unchanged here.
     */
    override fun onBackStackChanged() {
        when (kind) {
            // menuSapl is null until the options menu exists; before then the visibility update is
            // skipped.
            0 -> activity.menuSapl?.setVisible(activity.supportFragmentManager.backStackEntryCount == 0)
            else -> if (activity.supportFragmentManager.backStackEntryCount == 0) activity.setTitle(R.string.report)
        }
    }
}

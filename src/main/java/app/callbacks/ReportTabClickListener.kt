package app.callbacks

import android.view.View
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.fragments.ReportCommentFragment
import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.fragments.ReportTiresFragment

/**
 * Report-tab click listener; [kind] selects the tab. Every kind does nothing
 * while the clicked button's alpha equals [NewReportActivity.dimmedAlpha].
 *
 *  - Kind 0 — "Info" tab ([ReportCarInfoFragment]); also skipped when
 *    [NewReportActivity.project] is null.
 *  - Kind 1 — "Photos" tab ([ReportPhotosFragment]).
 *  - Kind 2 — "Tires" tab ([ReportTiresFragment]).
 *  - Else — "Comments" tab ([ReportCommentFragment]).
 */
class ReportTabClickListener(private val activity: NewReportActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Exact float equality: only a button whose alpha equals dimmedAlpha exactly is
                // treated as inactive.
                if (v.alpha != activity.dimmedAlpha)
                    // With no project the info fragment cannot be built, so the click is dropped
                    // with no feedback.
                    activity.project?.let {
                        // The title comes from the button's current label, so renaming the button
                        // also renames the shown title.
                        val tabName = activity.binding.buttonReportInfo.text.toString()

                        activity.showFragment(ReportCarInfoFragment.newInstance(it), tabName)
                    }
            }

            1 -> {
                if (v.alpha != activity.dimmedAlpha) {
                    val tabName = activity.binding.buttonReportPhotos.text.toString()

                    // A new fragment is created on every click, so the fragment object is never
                    // reused across tab switches.
                    activity.showFragment(ReportPhotosFragment.newInstance(), tabName)
                }
            }

            2 -> {
                if (v.alpha != activity.dimmedAlpha) {
                    val tabName = activity.binding.buttonReportTire.text.toString()

                    activity.showFragment(ReportTiresFragment.newInstance(), tabName)
                }
            }

            else -> {
                if (v.alpha != activity.dimmedAlpha) {
                    val tabName = activity.binding.buttonReportComment.text.toString()

                    activity.showFragment(ReportCommentFragment.newInstance(), tabName)
                }
            }
        }
    }
}

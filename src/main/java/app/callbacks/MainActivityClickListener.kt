/*
 * Routes a click to one MainActivity action, chosen once by the kind code given at construction.
 */
package app.callbacks

import android.view.View
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.extensions.showDialog
import pl.nexptg.R

class MainActivityClickListener(kind: Int, activity: MainActivity) : View.OnClickListener {
    val activity: MainActivity = activity
    val kind: Int

    init {
        this.kind = kind
    }

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> Utils.openUrl(activity, "https://vendor.example/distribution")
            1 -> activity.startDemo()
            // Kinds 1 and 2 lead to the same demo start.
            2 -> activity.startDemo()
            else -> {
                // Any kind outside 0 to 2 passes the demo info text and the OK string to
                // showDialog, with the other two arguments left null.
                activity.showDialog(
                    null,
                    activity.getString(R.string.demo_info),
                    null,
                    activity.getString(R.string.ok)
                )
            }
        }
    }
}

/*
 * Routes logo buttons by actionId. Actions 0 and 1 set the fragment's pickTarget slot and then
 * call pickImage. Action 2 and every other value ask for delete confirmation, and a yes runs
 * LogoDeleteAction for slot 0 or slot 1.
 */
package app.callbacks2

import android.view.View
import pl.alvenex.extensions.showDialog
import pl.alvenex.fragments.ReportLogosFragment
import pl.nexptg.R

class LogosClickListener(val fragment: ReportLogosFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // pickTarget is assigned before pickImage is called, so the slot number is already
                // stored when picking starts.
                fragment.pickTarget = 0
                fragment.pickImage()
            }
            1 -> {
                fragment.pickTarget = 1
                fragment.pickImage()
            }
            2 -> {
                fragment.showDialog(
                    title = fragment.getString(R.string.alert_delete),
                    positiveButtonText = fragment.getString(R.string.yes),
                    negativeButtonText = fragment.getString(R.string.no),
                    onPositive = LogoDeleteAction(fragment, 0)
                )
            }
            else -> {
                // This branch covers 3 and every other actionId, so any unlisted value asks to
                // delete slot 1.
                fragment.showDialog(
                    title = fragment.getString(R.string.alert_delete),
                    positiveButtonText = fragment.getString(R.string.yes),
                    negativeButtonText = fragment.getString(R.string.no),
                    onPositive = LogoDeleteAction(fragment, 1)
                )
            }
        }
    }
}

/*
 * Handles two buttons on the reports configuration screen, chosen by kind; any kind other than 0
 * launches the fragment's launcher for any file type.
 */
package app.callbacks2

import android.view.View
import pl.alvenex.NApp
import pl.alvenex.dialogs.NewPointsPackDialog
import pl.alvenex.fragments.ReportsConfigFragment

class ReportsClickListener(
    private val fragment: ReportsConfigFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The dialog gets the default outside and inside bodyworks, plus a second list
                // adding the external bodyworks for NApp.isCarbon; the chosen pack is opened
                // through ModelPackOpener.
                val bodyworks = NApp.app.carBodyManager.getDefaultOutsideBodyworks() +
                        NApp.app.carBodyManager.getDefaultInsideBodyworks()
                val allBodyworks = bodyworks +
                        NApp.app.carBodyManager.getExternalBodyworks(NApp.isCarbon)
                NewPointsPackDialog.newInstance(bodyworks, allBodyworks, ModelPackOpener(fragment))
                    .show(fragment.childFragmentManager, "Dialog")
            }
            else -> fragment.launcher.launch(arrayOf("*/*"))
        }
    }
}

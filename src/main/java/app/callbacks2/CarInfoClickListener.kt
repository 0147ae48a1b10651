/*
 * Handles one of three car-info actions, chosen by actionId when the listener is built. Action 0
 * opens the scanner activity through the fragment's result launcher. Action 1 opens a text-input
 * dialog for a new item, unless the fragment is already at its item limit. Any other actionId
 * looks up car data for the text in the VIN field. That lookup runs in the fragment's lifecycle
 * scope, and both the result and the error snackbars are posted from a separate MainScope
 * coroutine.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pl.alvenex.activities.ScannerActivity
import pl.alvenex.common.Utils
import pl.alvenex.dialogs.InputTextDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.fragments.AddItemInputTextDialogCallback
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.manager.VinLimitExceededException
import pl.alvenex.manager.VinNoDataException
import pl.nexptg.R

class CarInfoClickListener(val fragment: ReportCarInfoFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId) {
            0 -> {
                fragment.resultLauncher?.launch(Intent(fragment.context, ScannerActivity::class.java))
            }
            1 -> {
                // The check uses >=, so with itemsLimit 10 and 10 items the limit snackbar shows
                // and no dialog opens.
                if (fragment.items.size >= fragment.itemsLimit) {
                    Utils.showSnackBar(
                        fragment.binding?.linearItems,
                        fragment.getString(R.string.items_limit)
                    )
                } else {
                    val dialogInput = InputTextDialog.newInstance(
                        AddItemInputTextDialogCallback(fragment),
                        fragment.getString(R.string.add_new_item),
                        "",
                        fragment.getString(R.string.cancel),
                        fragment.getString(R.string.ok)
                    )
                    // The dialog goes on the child fragment manager under the tag "DialogInput".
                    // AddItemInputTextDialogCallback is handed the fragment so the entered text
                    // can reach it.
                    dialogInput.show(fragment.childFragmentManager, "DialogInput")
                }
            }
            else -> {
                fragment.lifecycleScope.launch {
                    try {
                        val vinResponse = fragment.vinViewModel.value.getCarInfo(fragment.findField(ReportCarInfoFragment.Type.VIN.t)?.text.toString())
                        // The fill runs in its own MainScope launch. A null response skips
                        // fillVinData, so no fields change and no error is shown.
                        MainScope().launch {
                            vinResponse?.let { fragment.fillVinData(it) }
                        }
                    } catch (ex: Throwable) {
                        // Cancellation is rethrown so that cancelling the lifecycle scope, for
                        // example when the fragment is destroyed, ends the coroutine instead of
                        // showing the connection-error snackbar.
                        if (ex is CancellationException) throw ex
                        MainScope().launch {
                            // Only the two VIN exceptions get their own text. Every other
                            // Throwable except cancellation is reported as a connection error.
                            when (ex) {
                                is VinLimitExceededException -> fragment.showErrorSnackBar(fragment.getString(R.string.vin_limit_exceeded))
                                is VinNoDataException -> fragment.showErrorSnackBar(fragment.getString(R.string.get_vin_error))
                                else -> fragment.showErrorSnackBar(fragment.getString(R.string.error_internet_connection))
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Non-cancelable dialog fragment that shows a horizontal progress bar with a message line, and
 * optionally one positive button. The factory stores the button text and dismiss callback on the
 * fragment before it is shown. onCreateDialog then builds the dialog and keeps references to its
 * views, after which setProgress updates them.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui2.DialogButtonClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.R

class ProgressHorizontalDialog : DialogFragment() {

    /**
     * Null means the dialog gets no positive button.
     */
    private var positiveButtonText: String? = null
    private var progressBar: ProgressBar? = null
    private var loadingText: TextView? = null
    private val placeholderText = "..."

    var onDismiss: () -> Unit = {}


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        builder.setCancelable(false)
        val contentView = View.inflate(context, R.layout.dialog_horizontal_progress, null)

        loadingText = contentView.findViewById(R.id.textViewLoading)
        progressBar = contentView.findViewById(R.id.progressBar)
        // The placeholder stays visible until the first setProgress call.
        loadingText?.text = placeholderText

        builder.setView(contentView)

        positiveButtonText?.let {
            builder.setPositiveButton(it, DialogButtonClickListener(this, 1))
        }

        return builder.create()
    }

    /**
     * A call made before onCreateDialog has run finds null views and changes nothing.
     */
    fun setProgress(message: String, progress: Int) {
        loadingText?.text = message
        progressBar?.progress = progress
    }

    companion object {
        fun newInstance(
            buttonString: String? = null,
            onDismiss: () -> Unit = NoOpDismiss
        ): ProgressHorizontalDialog {
            val fragment = ProgressHorizontalDialog()
            fragment.positiveButtonText = buttonString
            fragment.onDismiss = onDismiss
            return fragment
        }
    }
}

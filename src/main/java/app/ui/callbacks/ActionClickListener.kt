/*
 * Dispatches a view click to one of twelve actions, chosen by an integer kind and applied to a
 * target that onClick casts to the type that kind expects. Kinds 0 to 10 each have a branch, and
 * any other value falls to the factory reset branch. The listener keeps no state of its own. Every
 * branch reads or changes the target, so the target must already be ready when the click arrives,
 * for example a fragment attached to its activity.
 */
package app.ui.callbacks

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.camera.capture.PictureCallbackLambda
import app.camera.capture.PictureWriter
import cl.jesualex.stooltip.Tooltip
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvenex.nexptgmodule.LogManager
import textfield.ClearableField
import textfield.PasswordField
import textfield.ActionHandler
import pl.alvenex.camera.CameraActivity
import pl.alvenex.camera.CameraFragment
import pl.alvenex.common.Utils
import pl.alvenex.dialogs.DevicesDialogFragment
import pl.alvenex.dialogs.MediaChooserDialogFragment
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showSnackBar
import pl.alvenex.fragments.AboutFragment
import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.fragments.ShowChooserCallback
import pl.alvenex.manager.Action
import pl.alvenex.manager.Event
import pl.alvenex.manager.EventLiveData
import pl.nexptg.R
import java.io.File

/**
 * Click listener that runs one of several click actions on [target], selected by [kind].
 */
internal class ActionClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    /**
     * The cast in each branch is not checked against kind, so pairing a kind with a target of
     * another type throws ClassCastException on the first click, not at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Tooltip: notify its click listener, close it if configured to
            0 -> {
                val tooltip = target as Tooltip
                val listener = tooltip.h
                listener?.onClick(tooltip.d, tooltip)
                // The listener call always comes before close, which runs only when f is true.
                if (tooltip.f) tooltip.close()
            }
            // Date picker: toggle the input mode
            1 -> {
                // requireView throws IllegalStateException if the picker's view is not created, so
                // this kind works only while the picker is on screen.
                val picker = target as MaterialDatePicker<*>
                // The picker's own header toggle switches between calendar and text input.
                picker.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }
            // Sheet dialog: cancel on outside touch when the theme allows it
            2 -> {
                val dialog = target as com.google.android.material.sidesheet.a_2
                if (dialog.j && dialog.isShowing) {
                    // l records that windowCloseOnTouchOutside has been read. The theme attribute
                    // is resolved only on the first qualifying click and stored in k, defaulting
                    // to true when unset. Later clicks reuse k without reading it again.
                    if (!dialog.l) {
                        val attrs = dialog.getContext().obtainStyledAttributes(
                            intArrayOf(android.R.attr.windowCloseOnTouchOutside),
                        )
                        dialog.k = attrs.getBoolean(0, true)
                        attrs.recycle()
                        dialog.l = true
                    }
                    if (dialog.k) dialog.cancel()
                }
            }
            // Clear the text field
            3 -> {
                val field = target as ClearableField
                val editText = field.editText
                // With no edit text the click does nothing, and refreshState is not called either.
                if (editText != null) {
                    editText.text?.clear()
                    field.refreshState()
                }
            }
            4 -> (target as ActionHandler).handleClick()
            // Toggle password visibility, keeping the cursor position
            5 -> {
                val field = target as PasswordField
                val textView = field.textView
                if (textView != null) {
                    // The selection end is saved before the transformation method is swapped and
                    // put back afterwards. A negative value means there is no selection and is
                    // skipped.
                    val selectionEnd = textView.selectionEnd
                    val fe = field.textView
                    // Only a PasswordTransformationMethod is switched off. Any other method,
                    // including none, gets masked, so the field alternates between masked and
                    // plain on each click.
                    if (fe != null && fe.transformationMethod is PasswordTransformationMethod) {
                        field.textView!!.transformationMethod = null
                    } else {
                        field.textView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        field.textView!!.setSelection(selectionEnd)
                    }
                    field.refreshState()
                }
            }
            // Camera activity: take a photo
            6 -> {
                val activity = target as CameraActivity
                val cameraSource = activity.cameraSource
                // A null camera source skips the photo without any message.
                cameraSource?.takePhoto(PictureCallbackLambda(activity))
            }
            // Camera fragment: take a photo and announce the save
            7 -> {
                val fragment = target as CameraFragment
                val cameraSource = fragment.cameraSource
                if (cameraSource != null) {
                    cameraSource.takePhoto(PictureWriter(fragment))
                }
                // These events are posted whether or not a photo was requested. The value is set
                // to SAVE and then straight away to NONE, so the live data ends up holding NONE.
                val liveData = EventLiveData.get()
                val event = Event(emptyList(), Action.SAVE)
                liveData.value = event
                val liveData1 = EventLiveData.get()
                val event1 = Event(emptyList(), Action.NONE)
                liveData1.value = event1
            }
            // Devices dialog: show progress and start a scan
            8 -> {
                val fragment = target as DevicesDialogFragment
                val dialog = fragment.progressBar
                // The progress bar is shown before the listener is checked, so with no listener it
                // stays visible and no scan starts.
                if (dialog != null) dialog.visibility = View.VISIBLE
                val listener = fragment.listener
                listener?.onScanClick()
            }
            // About screen: zip the log files and share them
            9 -> {
                val fragment = target as AboutFragment
                val logs = LogManager.getFiles(fragment.requireContext())
                // Null and an empty list are handled alike: both show the no_logs message, and the
                // send button is passed only while the binding exists.
                if (logs == null || logs.size == 0) {
                    val message = fragment.getString(R.string.no_logs)
                    val fragmentAboutAppBinding = fragment.binding
                    fragment.showSnackBar(
                        message,
                        null,
                        if (fragmentAboutAppBinding != null) fragmentAboutAppBinding.buttonSendLogs else null,
                    )
                } else {
                    // Example: three log files give a three-entry array of absolute paths, all
                    // zipped into one tmp/logs.zip under the app's files directory on every share.
                    val filePaths = Array(logs.size) { i ->
                        logs[i].absolutePath
                    }
                    val tmpDir = File(fragment.getContext()?.filesDir, "tmp")
                    if (!tmpDir.exists()) tmpDir.mkdirs()
                    val fileZip = File(tmpDir, "logs.zip")
                    Utils.zip(filePaths, fileZip.getAbsolutePath())
                    val mime = MimeTypeMap.getSingleton()
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@vendor.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.logs_subject))
                    intent.type = mime.getMimeTypeFromExtension("zip")
                    // getUriForFile throws IllegalArgumentException unless the zip lies under a
                    // path that the provider with this authority exposes, so the tmp location and
                    // the provider's path configuration must match.
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            fragment.requireContext(),
                            "pl.nexptg.provider",
                            fileZip,
                        ),
                    )
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share)))
                }
            }
            // Report photos: show the media chooser
            10 -> {
                val fragment = target as ReportPhotosFragment
                val callback = ShowChooserCallback(fragment)
                // parentFragmentManager throws IllegalStateException if the fragment is not
                // attached when clicked.
                val dialog = MediaChooserDialogFragment.newInstance(callback)
                dialog.show(fragment.parentFragmentManager, "Chooser")
            }
            // Settings: ask for confirmation of the factory reset
            else -> {
                // The no label is passed before the yes label, followed by a null and the callback
                // that receives the answer.
                val fragment = target as SettingsFragment
                val info = fragment.getString(R.string.information)
                val message = fragment.getString(R.string.factory_reset_dialog)
                val yes = fragment.getString(R.string.yes)
                val no = fragment.getString(R.string.no)
                val callback = FactoryResetAnswer(24, fragment)
                fragment.showDialog(
                    info,
                    message,
                    no,
                    yes,
                    null,
                    callback,
                )
            }
        }
    }
}

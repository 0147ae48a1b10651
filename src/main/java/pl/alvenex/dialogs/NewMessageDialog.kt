/*
 * Shows an information or confirmation dialog whose title, message, button labels and callbacks
 * are stored by newInstance and read when the dialog is built. Without checkbox text the message
 * is linkified plain text. With it, the message is parsed as HTML, a checkbox view is added, and
 * onStart disables all buttons through setButtonsEnabled until the box is checked. Each button
 * runs its matching callback, and cancelling also runs onNeutral.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.extensions.addTitle

class NewMessageDialog : DialogFragment() {

    companion object {

        fun newInstance(
            title: String? = null,
            message: CharSequence? = null,
            negativeButtonText: String? = null, positiveButtonText: String? = null,
            neutralButtonText: String? = null, checkBoxText: String? = null,
            onNegative: () -> Unit = {}, onPositive: () -> Unit = {}, onNeutral: () -> Unit = {}
        ): NewMessageDialog {
            return NewMessageDialog().apply {
                this.title = title
                this.message = message
                this.negativeButtonText = negativeButtonText
                this.positiveButtonText = positiveButtonText
                this.neutralButtonText = neutralButtonText
                this.checkBoxText = checkBoxText
                this.onPositive = onPositive
                this.onNegative = onNegative
                this.onNeutral = onNeutral
            }
        }
    }

    private var title: String? = null
    private var message: CharSequence? = null
    private var negativeButtonText: String? = null
    private var positiveButtonText: String? = null
    private var neutralButtonText: String? = null
    private var checkBoxText: String? = null
    var onPositive: () -> Unit = {}
    var onNegative: () -> Unit = {}
    var onNeutral: () -> Unit = {}

    /**
     * Needs the dialog already created, since it casts dialog to AlertDialog and fetches all three
     * buttons. Clickability and alpha change together, so disabled buttons look dimmed at half
     * opacity.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setClickable(isEnabled)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(isEnabled)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).setClickable(isEnabled)
        if (!isEnabled) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).alpha = 0.5f
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).alpha = 0.5f
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).alpha = 0.5f
        } else {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).alpha = 1f
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).alpha = 1f
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).alpha = 1f
        }
    }

    /**
     * Cancelling reports through onNeutral, so callers get the same callback for cancel and for
     * the neutral button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onNeutral()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = NApp.app.appSettings
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        alertDialogBuilder.setCancelable(false)
            .addTitle(MainActivity.deviceType, settings.nightMode, title)
        // Negative and neutral buttons are added only when their labels are given.
        negativeButtonText?.let {
            alertDialogBuilder.setNegativeButton(it) { _, _ -> onNegative(); }
        }
        neutralButtonText?.let {
            alertDialogBuilder.setNeutralButton(it) { _, _ -> onNeutral(); }
        }
        // A non-empty checkBoxText adds the checkbox; checking it enables the buttons and
        // unchecking disables them again.
        if (checkBoxText.isNullOrEmpty().not()) {
            val view = View.inflate(context, R.layout.item_checkbox, null)
            val checkbox =
                view.findViewById<CheckBox>(R.id.checkBox)
                    .apply { text = checkBoxText }
            alertDialogBuilder.setView(view)
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                setButtonsEnabled(isChecked)
            }
        }
        if (checkBoxText.isNullOrEmpty()) {
            // Plain path: Linkify turns every kind of link text it recognises in the message into
            // spans; a null message becomes empty text.
            val messageTextView = SpannableStringBuilder(this.message ?: "")
            Linkify.addLinks(messageTextView, Linkify.ALL)
            alertDialogBuilder.setMessage(messageTextView)
                .setPositiveButton(positiveButtonText) { _, _ -> onPositive(); }
        } else {
            // Checkbox path: the message goes through toString and is parsed as HTML in compact
            // mode, so its tags become formatting and its anchors become links.
            alertDialogBuilder.setMessage(
                HtmlCompat.fromHtml(
                    (message ?: "").toString(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
                .setPositiveButton(positiveButtonText) { _, _ -> onPositive(); }
        }
        val dialogNewMessage =
            alertDialogBuilder.create()
                .also {
                    // For left-to-right languages with a checkbox, the message direction is forced
                    // to LTR. This is done in the show listener, once the message TextView can be
                    // looked up.
                    if (Utils.isLangRTL().not() && !checkBoxText.isNullOrEmpty())
                        it.setOnShowListener { _ ->
                            it.findViewById<TextView>(android.R.id.message)?.textDirection =
                                View.TEXT_DIRECTION_LTR
                        }
                }
        return dialogNewMessage
    }

    override fun onStart() {
        super.onStart()
        // With a checkbox the buttons start disabled, so the user must tick it before any button
        // responds.
        if (!checkBoxText.isNullOrEmpty())
            setButtonsEnabled(false)
        // LinkMovementMethod makes the links in the message respond to taps, both Linkify spans
        // and HTML anchors.
        val textView = dialog?.findViewById<View>(android.R.id.message) as TextView
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}

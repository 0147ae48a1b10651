package pl.alvenex.extensions

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.R
import pl.alvenex.dialogs.NewMessageDialog

fun MaterialAlertDialogBuilder.addTitle(deviceType: Int, nightMode: Boolean, title: String?): MaterialAlertDialogBuilder = apply {
    // Only device type 6 gets an inflated custom title, with the layout chosen by night mode.
    // Every other type uses the builder's plain title. In both branches a null title falls back to
    // the information string.
    if (deviceType == 6){
        val titleView = View.inflate(context, if (nightMode) R.layout.dialog_title_dark else R.layout.dialog_title, null)
        val viewTitle = titleView.findViewById<TextView>(R.id.textViewTitle)
        viewTitle.setText(title?: context.getString(R.string.information))
        // Clears any background the title layout gives the text view.
        viewTitle.background = null
        setCustomTitle(titleView)
    }else {
        setTitle(title ?: context.getString(R.string.information))
    }
}

/**
 * Metody rozszerzające umożliwiające szybkie wyświetlanie okna dialogowego wiadomości
 *
 * @param title Tytuł okna
 * @param message Wiadomość - treść okna
 * @param negativeButtonText Tekst buttona 1
 * @param positiveButtonText Tekst buttona 2
 * @param neutralButtonText Tekst buttona 3
 * @param onNegative Zdarzenie wywołane po kliknięciu buttona 1
 * @param onPositive Zdarzenie wywołane po kliknięciu buttona 2
 * @param onNeutral Zdarzenie wywołane po kliknięciu buttona 3
 * @param tag TAG okna [DialogFragment]
 * @param isCancelable Zniszczyć okno po kliknięciu poza tekstem
 * @param checkBoxText Tekst CheckBoxa
 */
fun AppCompatActivity.showDialog(title: String? = null, message: CharSequence? = null, negativeButtonText: String? = null, positiveButtonText: String? = null, neutralButtonText: String? = null, onPositive: () -> Unit = { }, onNegative: () -> Unit = { }, onNeutral: () -> Unit = { }, tag: String? = null, isCancelable: Boolean = false, checkBoxText: String? = null) = try {
    // The callbacks reach newInstance in negative, positive, neutral order, which differs from
    // this signature's order. Any exception while creating or showing the dialog is swallowed,
    // such as showing after state was saved, and then no dialog appears.
    NewMessageDialog.newInstance(title, message, negativeButtonText, positiveButtonText, neutralButtonText, checkBoxText, onNegative, onPositive, onNeutral)
        .apply { setCancelable(isCancelable) }
        .show(supportFragmentManager, tag ?: "MessageDialog")
} catch (e: Exception) {
}

/**
 * Metody rozszerzające umożliwiające szybkie wyświetlanie okna dialogowego wiadomości
 *
 * @param title Tytuł okna
 * @param message Wiadomość - treść okna
 * @param negativeButtonText Tekst buttona 1
 * @param positiveButtonText Tekst buttona 2
 * @param neutralButtonText Tekst buttona 3
 * @param onNegative Zdarzenie wywołane po kliknięciu buttona 1
 * @param onPositive Zdarzenie wywołane po kliknięciu buttona 2
 * @param onNeutral Zdarzenie wywołane po kliknięciu buttona 3
 * @param tag TAG okna [DialogFragment]
 * @param isCancelable Zniszczyć okno po kliknięciu poza tekstem
 * @param checkBoxText Tekst CheckBoxa
 */
fun FragmentActivity.showDialog(title: String? = null, message: CharSequence? = null, negativeButtonText: String? = null, positiveButtonText: String? = null, neutralButtonText: String? = null, onPositive: () -> Unit = { }, onNegative: () -> Unit = { }, onNeutral: () -> Unit = { }, tag: String? = null, isCancelable: Boolean = false, checkBoxText: String? = null) = try {
    // Behaves like the AppCompatActivity variant. An AppCompatActivity receiver resolves to that
    // more specific overload.
    NewMessageDialog.newInstance(title, message, negativeButtonText, positiveButtonText, neutralButtonText, checkBoxText, onNegative, onPositive, onNeutral)
        .apply { setCancelable(isCancelable) }
        .show(supportFragmentManager, tag ?: "MessageDialog")
} catch (e: Exception) {
}

/**
 * Metody rozszerzające umożliwiające szybkie wyświetlanie okna dialogowego wiadomości
 *
 * @param title Tytuł okna
 * @param message Wiadomość - treść okna
 * @param negativeButtonText Tekst buttona 1
 * @param positiveButtonText Tekst buttona 2
 * @param neutralButtonText Tekst buttona 3
 * @param onNegative Zdarzenie wywołane po kliknięciu buttona 1
 * @param onPositive Zdarzenie wywołane po kliknięciu buttona 2
 * @param onNeutral Zdarzenie wywołane po kliknięciu buttona 3
 * @param tag TAG okna [DialogFragment]
 * @param isCancelable Zniszczyć okno po kliknięciu poza tekstem
 * @param checkBoxText Tekst CheckBoxa
 */
fun Fragment.showDialog(title: String? = null, message: CharSequence? = null, negativeButtonText: String? = null, positiveButtonText: String? = null, neutralButtonText: String? = null, onPositive: () -> Unit = { }, onNegative: () -> Unit = { }, onNeutral: () -> Unit = { }, tag: String? = null, isCancelable: Boolean = false, checkBoxText: String? = null) = try {
    var positive = positiveButtonText
    // Only this variant guarantees a button: when all three texts are null or empty, the positive
    // button gets the OK string.
    if(negativeButtonText.isNullOrEmpty() && neutralButtonText.isNullOrEmpty() && positiveButtonText.isNullOrEmpty() )
        positive = getString(R.string.ok)

    // The dialog is registered with childFragmentManager, so it belongs to this fragment. If the
    // fragment is detached, getString above throws and the catch swallows it.
    NewMessageDialog.newInstance(title, message, negativeButtonText, positive, neutralButtonText, checkBoxText, onNegative, onPositive, onNeutral)
        .apply { setCancelable(isCancelable) }
        .show(childFragmentManager, tag ?: "MessageDialog")
} catch (e: Exception) {
}

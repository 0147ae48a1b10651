package app.callbacks

import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import pl.alvenex.activities.TestConfigActivity
import pl.alvenex.databinding.ActivityTestConfigBinding
import pl.alvenex.dialogs.ModelTypesDialog
import pl.alvenex.extensions.getString
import pl.alvenex.model.Settings

/**
 * Click listener with captured values; [kind] selects the behaviour:
 *
 *  - kind 0 — TestConfigActivity "save" button (captures: binding, prefs,
 *    activity). Reads the two ZN modifiers and the a–d coefficients, writes
 *    them into [SharedPreferences], then calls `finish()`.
 *  - kind 1 — NewPointsPackDialog model-types button (captures: settings,
 *    dialog, spinner). Shows [ModelTypesDialog] with a
 *    `DataChangeHandler(12, ew)` callback.
 *  - kind 2 — item delete button in ReportCarInfoFragment (captures:
 *    fragment, view, item). Removes the item view, deletes the item, drops
 *    the entry with the same name from the fragment's list and re-shows the
 *    add button if the list size is below `frg.itemsLimit`.
 *  - else — SpinnerSearchEditText dialog submit button (captures: edit
 *    text, dialog, spinner). Dismisses directly if the text is empty;
 *    otherwise copies the text into the spinner, notifies its callback and
 *    dismisses.
 */
class MultiClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {
    /**
     * Each kind casts first, second and third to fixed types; captures in any other order throw
     * ClassCastException on click, not at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = first as ActivityTestConfigBinding
                val prefs = second as SharedPreferences
                val activity = third as TestConfigActivity
                // Blank or non-numeric input falls back to the defaults below instead of failing;
                // both modifiers must parse as whole numbers.
                val znModifier = binding.editText1.getString().toIntOrNull() ?: 6
                val znModifierBall = binding.editText2.getString().toIntOrNull() ?: 10
                val a = binding.editTextA.getString().toDoubleOrNull() ?: 375.7367
                val b = binding.editTextB.getString().toDoubleOrNull() ?: 0.4066573
                val c = binding.editTextC.getString().toDoubleOrNull() ?: 3.496022E11
                val d = binding.editTextD.getString().toDoubleOrNull() ?: -1.176941E6

                prefs.edit {
                    putInt("znModifier", znModifier)
                    putInt("znModifierBall", znModifierBall)
                    // Values are written as plain decimal strings with a dot separator and no
                    // exponent, keeping every digit, so 3.496022E11 is stored as
                    // "349602200000".
                    putString("a", a.toBigDecimal().toPlainString())
                    putString("b", b.toBigDecimal().toPlainString())
                    putString("c", c.toBigDecimal().toPlainString())
                    putString("d", d.toBigDecimal().toPlainString())
                }

                // The edit block applies asynchronously by default, so finishing does not wait for
                // the disk write.
                activity.finish()
            }

            1 -> {
                val settings = first as Settings
                val dfrg = second as pl.alvenex.dialogs.NewPointsPackDialog
                val ew = third as pl.alvenex.view.SpinnerEditText
                ModelTypesDialog.newInstance(
                    settings,
                    dfrg.defaultModelTypes,
                    dfrg.spinnerItems,
                    pl.alvenex.handlers.DataChangeHandler(12, ew)
                ).show(dfrg.childFragmentManager, "ModelTypesDialog")
            }

            2 -> {
                val frg = first as pl.alvenex.fragments.ReportCarInfoFragment
                val v = second as View
                val item = third as pl.alvenex.model.Item

                frg.binding?.linearItems?.removeView(v)

                // Deletes the item held in the view's tag rather than the captured item; the list
                // below is matched by name instead.
                pl.alvenex.NApp.app.itemManager.deleteItem(v.tag as pl.alvenex.model.Item)

                // Only the first entry with that name is removed; if none matches, the list is
                // unchanged.
                frg.items.find { it.name == item.name }?.let {
                    frg.items.remove(it)
                }

                // Once a removal brings the count under the limit, the add button shows again.
                if (frg.items.size < frg.itemsLimit) frg.binding?.buttonAddItem?.show()
            }

            else -> {
                val dan = first as EditText
                val dialog = second as AlertDialog
                val ew = third as pl.alvenex.view.SpinnerSearchEditText

                // Empty input dismisses without touching the spinner text or its callback.
                if (dan.text.isNullOrEmpty()) dialog.dismiss()
                else {
                    // Stores and shows the typed text; the callback gets it with -1 and false as
                    // the remaining arguments.
                    ew.setSelectedItemAtWithCallback(-1, dan.text.toString())
                    dialog.dismiss()
                }
            }
        }
    }
}

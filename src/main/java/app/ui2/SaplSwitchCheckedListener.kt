package app.ui2

import android.widget.CompoundButton
import pl.alvenex.dialogs.SaplDialog

/** Sets the outside (kind 0) or inside (other kinds) switch of SaplDialog to the opposite state without re-triggering its listener. */
class SaplSwitchCheckedListener(private val dialog: SaplDialog, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * A null binding makes the whole call a no-op.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The listener is removed before setting isChecked so this programmatic change
                // fires no callback, then reattached; keep this order.
                dialog.binding?.switchOutside?.setOnCheckedChangeListener(null)
                dialog.binding?.switchOutside?.isChecked = !isChecked
                dialog.binding?.switchOutside?.setOnCheckedChangeListener(dialog.outsideListener)
            }
            else -> {
                dialog.binding?.switchInside?.setOnCheckedChangeListener(null)
                dialog.binding?.switchInside?.isChecked = !isChecked
                dialog.binding?.switchInside?.setOnCheckedChangeListener(dialog.insideListener)
            }
        }
    }
}

package app.ui2

import android.view.View
import android.widget.AdapterView
import pl.alvenex.dialogs.DevicesDialogFragment
import pl.alvenex.model.Device

/** Reports the clicked device to the listener and closes the dialog. */
class DevicesDialogItemClickListener(private val dialog: DevicesDialogFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null list or out-of-range position reports nothing, yet the dialog still closes below.
        dialog.devices?.getOrNull(position)?.let { device: Device ->
            dialog.listener?.onSelectDeviceClick(device)
        }
        dialog.dismiss()
    }
}

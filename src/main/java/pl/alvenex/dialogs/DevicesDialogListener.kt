package pl.alvenex.dialogs

import pl.alvenex.model.Device

/**
 * Receives the buttons and the picked device of a devices dialog.
 */
interface DevicesDialogListener {
    fun onCancelClick()
    fun onScanClick()
    fun onSelectDeviceClick(device: Device)
}

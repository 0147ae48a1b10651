/*
 * Dialog listener of the measurement-mode choice. The picked index is stored as measurementMode
 * and saved before loadSettings runs. The gauge service then gets the modes of the active place.
 * The three buttons do nothing.
 */
package pl.alvenex.fragments

import pl.alvenex.dialogs.DialogListener

class ShowModeDialogChoice(private val fragment: MeasurementFragment) : DialogListener {

    override fun onSelectedItem(index: Int) {
        fragment.settings?.measurementMode = index
        fragment.settings?.save(fragment.requireActivity())
        fragment.loadSettings(false)

        fragment.settings?.let {
            // Place 0 sends saplMode with getSaplOutside; any other place sends saplModeInside
            // with getSaplInside.
            if (it.activePlace == 0) {
                fragment.service?.setModes(
                    it.znEnabled,
                    it.saplMode,
                    it.activePlace,
                    it.getSaplOutside()
                )
            } else {
                fragment.service?.setModes(
                    it.znEnabled,
                    it.saplModeInside,
                    it.activePlace,
                    it.getSaplInside()
                )
            }
        }
    }

    override fun onPositiveClick() {
    }

    override fun onNeutralClick() {
    }

    override fun onNegativeClick() {
    }
}

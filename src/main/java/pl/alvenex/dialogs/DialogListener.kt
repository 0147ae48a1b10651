package pl.alvenex.dialogs

/**
 * Receives the choice and the buttons of a ChoiceDialog.
 */
interface DialogListener {
    fun onSelectedItem(index: Int)
    fun onPositiveClick()
    fun onNeutralClick()
    fun onNegativeClick()
}

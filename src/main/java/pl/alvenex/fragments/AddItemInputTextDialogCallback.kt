package pl.alvenex.fragments

import pl.alvenex.NApp
import pl.alvenex.dialogs.InputTextDialog
import pl.alvenex.model.Item

/**
 * Adds a custom (removable) info field named by the entered text. Blank text adds nothing.
 */
class AddItemInputTextDialogCallback(private val fragment: ReportCarInfoFragment) : InputTextDialog.InputTextDialogListener {

    override fun onInputTextDialogSet(text: String?) {
        if (text.isNullOrBlank()) return
        val item = Item(0, text, fragment.items.size + 1, removable = true, type = ReportCarInfoFragment.Type.OTHER.t)
        item.id = NApp.app.itemManager.addItem(item) ?: 0
        fragment.items.add(item)
        fragment.addItemView(item)
        if (fragment.items.size >= fragment.itemsLimit) fragment.binding?.buttonAddItem?.hide()
    }
}

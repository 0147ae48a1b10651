package be

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import pl.alvenex.view.SpinnerSearchEditText

/**
 * Item click of the search picker: the clicked row of the filtered list is looked up in the full
 * item list, selected with the callback, and the picker closes.
 */
class SpinnerItemClickHandler(
    private val spinner: SpinnerSearchEditText,
    private val adapter: ArrayAdapter<String>,
    private val dialog: AlertDialog,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val index = spinner.getItems<String>().indexOf(adapter.getItem(position))
        spinner.setSelectedItemAtWithCallback(index, null)
        dialog.dismiss()
    }
}

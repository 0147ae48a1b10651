/*
 * Lets the user pick a model type from a list that can be narrowed by bodywork and by free text.
 * The spinner is filled from types with an extra leading any-type entry, while the list starts
 * with all of allTypes. Spinner picks and text edits both update shared state (selectedType,
 * searchText) and then rerun search, which refilters allTypes into the adapter. A tap on a row
 * passes that type to onSelected and closes the dialog. newInstance stores the lists and callback
 * before onCreateDialog reads them.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.Bodywork
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.adapters.TypesAdapter
import pl.alvenex.databinding.DialogModelTypesBinding
import pl.alvenex.model.ModelType
import pl.alvenex.model.Settings
import pl.alvenex.adapters.SimpleDividerItemDecoration

class ModelTypesDialog : DialogFragment() {
    /**
     * Set in onCreateDialog and cleared in onDestroy; every use goes through a safe call, so a
     * null binding is just skipped.
     */
    private var binding: DialogModelTypesBinding? = null
    /**
     * Feeds only the spinner; allTypes is the source that search filters.
     */
    private var types: List<ModelType>? = null
    private var allTypes: List<ModelType>? = null

    private var settings: Settings? = null
    private var adapter: TypesAdapter? = null
    /**
     * Null means no bodywork filter.
     */
    private var selectedType: ModelType? = null

    /**
     * Called with the tapped type just before the dialog dismisses itself.
     */
    var onSelected: (ModelType) -> Unit = {}


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        binding =
            DialogModelTypesBinding.bind(View.inflate(activity, R.layout.dialog_model_types, null))
                .also {
                    alertDialogBuilder.setView(it.root)
                }

        // When types is null the spinner gets no items at all, not even the any-type entry.
        types?.apply {
            binding?.spinnerTypes?.setDataItems(
                listOf(ModelType(Bodywork.EMPTY, getString(R.string.any_type))) + this
            )
        }
        binding?.spinnerTypes?.addCallback { position, item ->
            selectedType = item as ModelType?
            if (position == 0) {
                // Position 0 is the added any-type entry, so it clears the filter instead of
                // keeping its EMPTY-bodywork item.
                selectedType = null
            }
            search()
        }
        // The clicked type is taken from the adapter's current, possibly filtered, items.
        adapter = TypesAdapter { type -> onSelected(type); dismiss() }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(SimpleDividerItemDecoration(context))
        // Starts unfiltered; search only runs after a spinner pick or a text change.
        adapter?.updateItems(allTypes)
        binding?.editTextSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty text, which turns the text test off.
                searchText = s?.toString() ?: ""
                search()
            }
        }
        )
        return alertDialogBuilder.create()
    }

    /**
     * Shared with search; empty keeps every type past the text test.
     */
    private var searchText: String = ""

    // Shows the types that match the selected bodywork and the search text
    private fun search() {
        // Text matching is a case-insensitive substring test on toString. Example: searchText "co"
        // with a selected non-EMPTY bodywork keeps types whose text contains "co" or "CO" and
        // whose bodywork equals the selected one; with no selection or an EMPTY bodywork only the
        // text test applies.
        val list = allTypes?.filter { t ->
            selectedType?.let {
                if (selectedType?.bodywork != Bodywork.EMPTY)
                    (searchText.isEmpty() || t.toString()
                        .contains(searchText, true)) && t.bodywork == it.bodywork
                else searchText.isEmpty() || t.toString().contains(searchText, true)
            } ?: (searchText.isEmpty() || t.toString().contains(searchText, true))
        }
        // A null allTypes gives a null list, passed on to the adapter as is.
        adapter?.updateItems(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        fun newInstance(
            settings: Settings?, types: List<ModelType>, allTypes: List<ModelType>,
            onSelected: (ModelType) -> Unit
        ): ModelTypesDialog =
            ModelTypesDialog().apply {
                this.settings = settings
                this.types = types
                this.allTypes = allTypes
                this.onSelected = onSelected
            }
    }

}

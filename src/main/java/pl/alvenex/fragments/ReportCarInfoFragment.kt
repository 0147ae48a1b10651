/*
 * Rows are kept in fields, a map from each Item to its EditText. addItemView fills the map, and
 * findField, fillVinData and onDestroyView read it. The add dialog and the click listeners work
 * through the public items, binding and addItemView. Saved texts return to their rows by matching
 * each field's title to an item's name. onDestroyView rebuilds allFields from every item and
 * extraFields from the removable ones only, and copies the typed fields into the report's own
 * properties.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.databinding.FragmentCarInfoBinding
import pl.alvenex.databinding.ItemNewItemBinding
import pl.alvenex.manager.VinViewModel
import pl.alvenex.model.Item
import pl.alvenex.model.Project
import pl.alvenex.model.ReportViewModel
import pl.alvenex.model.VinCarInfoResponse
import app.callbacks.MultiClickListener
import app.callbacks2.CarInfoClickListener
import app.callbacks2.FragmentCallback

/**
 * The info module of a report: one text row per item of the ItemManager (the seven default fields
 * are stored there on first use, custom fields can be added and removed). The texts are written
 * to the report's allFields/extraFields when the view is destroyed.
 */
@AndroidEntryPoint
class ReportCarInfoFragment : Hilt_ReportCarInfoFragment() {

    /**
     * Field types stored as "type" in the report's allFields. Custom fields are OTHER.
     */
    enum class Type(val t: Int) {
        /**
         * These numbers are stored in the report and the item store, so an entry's number must not
         * change. No entry uses 3.
         */
        OTHER(0), BRAND(1), MODEL(2), CAPACITY(4), POWER(5), VIN(6), FUEL_TYPE(7), YEAR(8)
    }

    var binding: FragmentCarInfoBinding? = null
    var project: Project? = null
    var items: ArrayList<Item> = arrayListOf()
    /**
     * The add button is hidden once items reach this count, checked with >= after the first build
     * and after each add.
     */
    val itemsLimit = 20
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Not a delegated property, so the field holds a Lazy, and callers reach the view model
     * through its value.
     */
    val vinViewModel = viewModels<VinViewModel>()
    private val reportViewModel: ReportViewModel by activityViewModels()
    /**
     * Filled only by addItemView and emptied in onDestroyView, so it never holds rows of a
     * destroyed layout.
     */
    private val fields = mutableMapOf<Item, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scanner returns the code in the "code" extra.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // data or the extra may be missing, and then null is passed on.
            FragmentCallback(1, this).onActivityResult(it.data?.getStringExtra("code"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCarInfoBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemManager = NApp.app.itemManager
        // Replaced with the manager's list on every view creation, so the rows always come from
        // storage, not from the previous view.
        items = itemManager.getItems()
        // Seeds the seven defaults only when the manager holds no item at all.
        if (items.isEmpty()) {
            listOf(
                Item(0, getString(R.string.brand), 1, type = Type.BRAND.t),
                Item(0, getString(R.string.model), 2, type = Type.MODEL.t),
                Item(0, getString(R.string.engine_capacity), 4, type = Type.CAPACITY.t),
                Item(0, getString(R.string.power), 5, type = Type.POWER.t),
                Item(0, getString(R.string.vin), 6, type = Type.VIN.t),
                Item(0, getString(R.string.fuel_type), 7, type = Type.FUEL_TYPE.t),
                Item(0, getString(R.string.date_of_production), 8, type = Type.YEAR.t),
            ).forEach {
                // A null id from addItem is stored as 0.
                it.id = itemManager.addItem(it) ?: 0
                items.add(it)
            }
        }
        // Texts already in the report are matched to the rows by title.
        val texts = mutableMapOf<String, String>()
        // A missing report or allFields reads as an empty array. Text that is not valid JSON makes
        // the JSONArray constructor throw JSONException.
        val allFields = JSONArray(reportViewModel.reportWithPhotos.value?.report?.allFields ?: "[]")
        for (i in 0 until allFields.length()) {
            val field = allFields.getJSONObject(i)
            // A later field with the same title overwrites an earlier one, and optString gives
            // empty text for a missing key.
            texts[field.optString("title")] = field.optString("text")
        }
        // An item whose name matches no stored title starts empty. Two items with the same name
        // get the same text.
        items.forEach { addItemView(it, texts[it.name] ?: "") }
        if (items.size >= itemsLimit) binding?.buttonAddItem?.hide()

        binding?.buttonAddItem?.setOnClickListener(CarInfoClickListener(this, 1))
        binding?.buttonGet?.setOnClickListener { lifecycleScope.launch { VinLookupCoroutine() } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val value = reportViewModel.reportWithPhotos.value
        value?.report?.let { report ->
            val allFields = JSONArray()
            val extraFields = JSONArray()
            items.forEach { item ->
                val text = fields[item]?.text?.toString() ?: ""
                val field = JSONObject().put("title", item.name).put("text", text).put("type", item.type)
                allFields.put(field)
                // The same JSONObject goes into both arrays, so each custom field appears in
                // allFields and in extraFields.
                if (item.removable) extraFields.put(field)
                // OTHER has no branch, so custom texts live only in the JSON.
                when (item.type) {
                    Type.BRAND.t -> report.brand = text
                    Type.MODEL.t -> report.model = text
                    Type.CAPACITY.t -> report.capacity = text
                    Type.POWER.t -> report.power = text
                    Type.VIN.t -> report.vin = text
                    Type.FUEL_TYPE.t -> report.fuelType = text
                    Type.YEAR.t -> report.year = text
                }
            }
            report.allFields = allFields.toString()
            report.extraFields = extraFields.toString()
        }
        // Setting the value again notifies observers, even though the report was changed in place.
        // When value is null, null is set again.
        reportViewModel.reportWithPhotos.value = value
        // Cleared only after every text has been read above.
        fields.clear()
        binding = null
    }

    /**
     * Adds one row for the item. Only custom (removable) items get the remove button; the VIN row
     * opens the scanner from its end icon.
     */
    fun addItemView(item: Item, text: String = "") {
        // Without a binding there is no layout, so the item gets neither a row nor a map entry.
        val linearItems = binding?.linearItems ?: return
        val row = ItemNewItemBinding.inflate(layoutInflater, linearItems, false)
        // The item is stored as the row's tag, and the remove listener also gets the row and the
        // item.
        row.root.tag = item
        row.textInputLayoutItem.hint = item.name
        row.textInputEditTextItem.setText(text)
        if (item.removable) {
            row.buttonItemRemove.setOnClickListener(MultiClickListener(2, this, row.root, item))
        } else {
            row.buttonItemRemove.visibility = View.GONE
        }
        if (item.type == Type.VIN.t) {
            row.textInputLayoutItem.endIconMode = TextInputLayout.END_ICON_CUSTOM
            row.textInputLayoutItem.setEndIconDrawable(R.drawable.ic_camera)
            row.textInputLayoutItem.setEndIconOnClickListener(CarInfoClickListener(this, 0))
        }
        fields[item] = row.textInputEditTextItem
        linearItems.addView(row.root)
    }

    /**
     * The text field of the first row of the given type, or null.
     */
    fun findField(type: Int): EditText? {
        // mutableMapOf keeps insertion order, so of several rows of one type, the one added first
        // is returned.
        return fields.entries.firstOrNull { it.key.type == type }?.value
    }

    fun fillVinData(carInfo: VinCarInfoResponse) {
        // A null property writes empty text, which clears the field. The VIN and fuel type rows
        // are not touched.
        findField(Type.BRAND.t)?.setText("${carInfo.make ?: ""}")
        findField(Type.MODEL.t)?.setText("${carInfo.model ?: ""}")
        findField(Type.YEAR.t)?.setText("${carInfo.modelYear ?: ""}")
        findField(Type.CAPACITY.t)?.setText("${carInfo.engineDisplacement ?: ""}")
        findField(Type.POWER.t)?.setText("${carInfo.enginePowerHp ?: ""}")
    }

    companion object {
        @JvmStatic
        fun newInstance(project: Project) = ReportCarInfoFragment().apply {
            // Set only here and not kept in the arguments, so a re-created fragment has a null
            // project.
            this.project = project
        }
    }
}

/*
 * A string-only picker field. Tapping it opens a dialog with a search box over the items, a
 * free-text "other" entry and a set button. State is kept in selectedItem, selectedPosition and
 * otherText, and selectedPosition -1 marks a free-text value. List taps go to
 * SpinnerItemClickHandler, which receives this view, the filtered adapter and the dialog. The set
 * button, setSelectedItemAtWithCallback and SpinnerCallback report choices, passing isChangeData
 * as false in every shown call. The icon logic matches SpinnerEditText apart from an accent tint.
 */
package pl.alvenex.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.ContextCompat
import be.SpinnerItemClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.alvenex.NApp
import pl.alvenex.R

class SpinnerSearchEditText : TextInputEditText {
	/**
	 * The shown value, which may be a list entry or free text.
	 */
	private var selectedItem: String? = null
	/**
	 * Index into items, or -1 after the set button accepts free text.
	 */
	private var selectedPosition: Int = INITIAL_INDEX
	private var items = listOf<String>()
	var callback: SpinnerCallback? = null
	/**
	 * Free text carried into the dialog's other field and replaced by that field's content
	 * whenever the set button is pressed.
	 */
	var otherText : String? = null

	constructor(context: Context) : super(context) {
		isFocusableInTouchMode = false
		isFocusable = false
		isLongClickable = false
		setOnClickListener { showPicker() }
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				setIcon(!s.isNullOrEmpty())
			}
		})
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		isFocusableInTouchMode = false
		isFocusable = false
		isLongClickable = false
		setOnClickListener { showPicker() }
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				setIcon(!s.isNullOrEmpty())
			}
		})
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		isFocusableInTouchMode = false
		isFocusable = false
		isLongClickable = false
		setOnClickListener { showPicker() }
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				setIcon(!s.isNullOrEmpty())
			}
		})
	}

	@SuppressLint("InflateParams", "NotifyDataSetChanged") private fun showPicker() {
		// Picks the night or day dialog style from the app settings.
		val styles = NApp.app.appSettings.let { if (it.nightMode) R.style.DialogFullNight else R.style.DialogFull }
		val builder = MaterialAlertDialogBuilder(activity!!, styles)
		val view = View.inflate(activity, R.layout.dialog_spinner_search, null)

		builder.setView(view)

		val alertDialog = builder.create()
		// The adapter owns its own mutable list, so clearing and refilling it on search never
		// touches items.
		val adapter = ArrayAdapter<String>(context, R.layout.item_spinner2, R.id.textViewName, mutableListOf())

		for (item in items) {
			adapter.add(item)
		}

		val listView = view.findViewById<ListView>(R.id.listView)
		val linearOther = view.findViewById<View>(R.id.linearOther)
		val buttonSet = view.findViewById<MaterialButton>(R.id.buttonSet)
		val editTextSearch = view.findViewById<EditText>(R.id.editText)
		val editOther = view.findViewById<EditText>(R.id.editTextOther)
		editOther.setText(otherText)

		listView.adapter = adapter
		listView.onItemClickListener = SpinnerItemClickHandler(this, adapter, alertDialog)

		editTextSearch.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				// Rebuilds the rows on every edit. The other section shows only while the search
				// is empty.
				adapter.clear()

				linearOther?.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE

				// Case-insensitive substring match: "ar" keeps "Warsaw" and "ARK". A query of only
				// spaces lists every item.
				if (!s.isNullOrEmpty() && s.isNotBlank()) {
					items.filter { it.contains(s, true) }.forEach { adapter.add(it) }
				} else {
					items.forEach { adapter.add(it) }
				}
				adapter.notifyDataSetChanged()
			}
		})

		buttonSet.setOnClickListener {
			// Holds the item at selectedPosition rather than an index, and is null when the
			// position is -1 or out of range.
			val index = items.getOrNull(selectedPosition)
			otherText = editOther.text.toString()

			// Non-empty free text takes priority: it becomes the text, the position becomes -1 and
			// the callback receives the text. Otherwise a valid position is reported with a null
			// item and the text is left unchanged. When neither applies, the dialog just closes.
			if (!otherText.isNullOrEmpty()) {
				selectedItem = otherText
				selectedPosition = -1
				super.setText(selectedItem)
				callback?.onItemSelected(selectedItem, selectedPosition, false)
			} else if (index != null) {
				callback?.onItemSelected(null, selectedPosition, false)
			}
			alertDialog.dismiss()
		}

		alertDialog.show()
	}

	private val activity: Activity?
		get() {
			var ctx: Context? = context
			while (ctx is ContextWrapper) {
				if (ctx is Activity) return ctx
				ctx = ctx.baseContext
			}
			return null
		}

	private fun setIcon(full: Boolean) {
		val tl = parent?.parent as? TextInputLayout
		if (tl != null) {
			if (full) {
				tl.endIconDrawable = null
				tl.endIconMode = TextInputLayout.END_ICON_NONE

				if (compoundDrawables.getOrNull(2) == null) {
					setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_arrow_down), null)
				}
			} else {
				tl.setEndIconDrawable(R.drawable.ic_arrow_down)
				tl.endIconMode = TextInputLayout.END_ICON_CUSTOM
				tl.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent)))
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun <T> getItems(): List<T> = items as List<T>

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Always starts from the empty-text icon; the text watcher corrects it once text changes.
		setIcon(false)
	}

	/**
	 * Ignores null and leaves selectedPosition unchanged, so the item need not be in items.
	 */
	fun selectItem(item: String?) {
		if (item == null) return
		this.selectedItem = item
		super.setText(selectedItem)
	}

	fun setSelectedItemAt(position: Int) {
		val item = items[position]
		selectedItem = item
		selectedPosition = position
		super.setText(selectedItem)
	}

	/**
	 * An empty other needs a valid position and reports a null item with that position. A
	 * non-empty other is shown and reported with -1, but selectedItem and selectedPosition keep
	 * their values.
	 */
	fun setSelectedItemAtWithCallback(position: Int, other: String?) {
		if (other.isNullOrEmpty()) {
			val item = items[position]
			selectedItem = item
			selectedPosition = position
			super.setText(selectedItem)
			callback?.onItemSelected(null, selectedPosition, false)
		} else {
			otherText = other
			super.setText(other)
			callback?.onItemSelected(other, -1, false)
		}
	}

	/**
	 * Same as setSelectedItemAtWithCallback without the callback, except that otherText is always
	 * overwritten here, with null too.
	 */
	fun setSelectedItemAt(position: Int, other: String?) {
		otherText = other
		if (other.isNullOrEmpty()) {
			val item = items[position]
			selectedItem = item
			selectedPosition = position
			super.setText(selectedItem)
		} else {
			super.setText(other)
		}
	}

	fun setSelectedLastItem() {
		// last() throws NoSuchElementException on an empty list.
		selectedItem = items.last()
		selectedPosition = items.size - 1
		super.setText(selectedItem)
	}

	fun addCallback(block: SpinnerCallback) {
		this.callback = block
	}

	fun setDataItems(items: List<String>, autoSelectDefault : Boolean = true, other : String?) {
		// Shows other first, which the first item then replaces when autoSelectDefault holds and
		// the list is not empty. In every other case selectedItem and selectedPosition keep their
		// old values.
		super.setText(other)
		this.items = items
		this.otherText = other

		if (autoSelectDefault && items.isNotEmpty()) {
			super.setText(items[0])
			selectedItem = items[0]
			selectedPosition = 0
		}
	}

	interface SpinnerCallback {
		/**
		 * A null item means a list pick to look up by position; a non-null item with position -1
		 * is free text.
		 */
		fun onItemSelected(item: String?, position: Int, isChangeData: Boolean)
	}

	companion object {
		const val INITIAL_INDEX = 0
	}
}

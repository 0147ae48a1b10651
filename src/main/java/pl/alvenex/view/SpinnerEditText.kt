/*
 * A read-only text field that works as a drop-down. Tapping it opens a Material dialog listing
 * each item's toString(); picking a row stores its index, shows its text and calls onItemSelected.
 * The field takes no focus or long clicks, so its text changes only through the select methods,
 * setDataItems and isChecked. Both the text watcher and onAttachedToWindow call setIcon, which
 * puts the down arrow on the enclosing TextInputLayout while the text is empty and on the field
 * itself once it has text. selectedIndex can point outside items, so the getters read through
 * getOrNull.
 */
package pl.alvenex.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.extensions.getString

class SpinnerEditText : TextInputEditText {
	var selectedIndex = INITIAL_INDEX
	var items = listOf<Any>()
	var onItemSelected: (Int, Any) -> Unit = { _, _ -> }

	constructor(context: Context) : super(context) {
		isFocusableInTouchMode = false
		isFocusable = false
		isLongClickable = false
		setTextColor(Color.BLACK)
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
		setTextColor(Color.BLACK)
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
		setTextColor(Color.BLACK)
		setOnClickListener { showPicker() }
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				setIcon(!s.isNullOrEmpty())
			}
		})
	}

	private fun showPicker() {
		val styles = NApp.style
		// Needs the view's context chain to reach an Activity; the !! throws when activity is
		// null.
		val builder = MaterialAlertDialogBuilder(activity!!, styles)
		// Shadows the items field with display strings, so the dialog rows follow the same order
		// and indices as items.
		val items = items.map { it.toString() }.toTypedArray()

		builder.setItems(items) { _, which ->
			items.getOrNull(which)?.let {
				selectItemWithCallback(which)
			}
		}
		val alertDialog = builder.create()
		alertDialog.show()
	}

	/**
	 * Unwraps ContextWrapper layers through baseContext until an Activity turns up, and yields
	 * null when the chain ends without one, as with an application context.
	 */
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
		// In a Material TextInputLayout the edit text sits inside an inner frame, so the layout is
		// the grandparent; any other parent makes this a no-op.
		val tl = parent?.parent as? TextInputLayout
		if (tl != null) {
			if (full) {
				tl.endIconDrawable = null
				tl.endIconMode = TextInputLayout.END_ICON_NONE

				// Index 2 of compoundDrawables is the right-hand slot; it is set only when empty
				// so that an existing drawable is not replaced.
				if (compoundDrawables.getOrNull(2) == null) {
					setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_arrow_down), null)
				}
			} else {
				tl.setEndIconDrawable(R.drawable.ic_arrow_down)
				tl.endIconMode = TextInputLayout.END_ICON_CUSTOM
				tl.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)))
			}
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Brings the icon up to date for text that was already set before the view was attached.
		setIcon(getString().isNotEmpty())
	}

	/**
	 * Sets no callback; index must lie within items, or items[index] throws.
	 */
	fun selectItem(index: Int) {
		this.selectedIndex = index
		super.setText(items[index].toString())
	}

	fun selectItem(item: Any) {
		// Matches by equals(); an item not in the list leaves the selection and the text
		// unchanged.
		val index = items.indexOf(item)
		if (index > -1) {
			selectedIndex = index
			super.setText(items[index].toString())
		}
	}

	fun selectItemWithCallback(index: Int) {
		selectItem(index)

		onItemSelected(selectedIndex, items[selectedIndex])
	}

	fun selectItemWithCallback(item: Any) {
		selectItem(item)

		// If item is not in the list, the callback gets the previous selection again, if any.
		items.getOrNull(selectedIndex)?.let { onItemSelected(selectedIndex, it) }
	}

	fun addCallback(block: (index: Int, item: Any) -> Unit) {
		this.onItemSelected = block
	}

	/**
	 * With autoSelectFirst the first item is shown, or the text is cleared for an empty list.
	 * Otherwise the old pick is found again by value and the text is left alone: old [A, B, C] at
	 * index 2 with new [C, D] gives index 0, while new [D] gives -1.
	 */
	fun setDataItems(items: List<Any>, autoSelectFirst: Boolean = true) {
		val currentItem = this.items.getOrNull(selectedIndex)
		this.items = items
		if (autoSelectFirst) {
			selectedIndex = INITIAL_INDEX
			super.setText(this.items.getOrNull(selectedIndex)?.toString())
		} else {
			selectedIndex = this.items.indexOf(currentItem)
		}
	}

	fun getSelectedItem() = items.getOrNull(selectedIndex)

	/** Whether an item is picked; setting false clears the pick and its text. */
	var isChecked: Boolean
		get() = selectedIndex in items.indices
		set(value) {
			// Setting true does nothing, because a pick can only come from a select method.
			if (!value) {
				selectedIndex = -1
				super.setText(null)
			}
		}

	fun getItemAt(index: Int) = items.getOrNull(index)

	fun getSize() = items.size

	companion object {
		const val INITIAL_INDEX = 0
	}
}

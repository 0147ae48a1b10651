/*
 * Shows one editable card per tire in a RecyclerView and writes each edit straight back into the
 * Tire objects held in items. onBindViewHolder pushes a Tire's fields into the card's views. The
 * listeners installed once in the ViewHolder's init push user changes back into the Tire at the
 * holder's current adapterPosition. update refills the list and rebinds every row, and the copy
 * button on the first row copies its manufacturer choice to all other rows and rebinds. The two
 * measurement fields accept only decimal text limited by DecimalDigitsInputFilter.
 */
package pl.alvenex.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.regex.Pattern
import pl.alvenex.R
import pl.alvenex.model.Tire
import pl.alvenex.view.SpinnerEditText
import pl.alvenex.view.SpinnerSearchEditText

class ReportTiresAdapter(
    private val isCarbon: Boolean,
    private val darkMode: Boolean,
    private val tiresName: Array<String>,
    private val types: Array<String>
) : RecyclerView.Adapter<ReportTiresAdapter.ViewHolder>() {

    /**
     * Limits typed text to digitsBeforeZero digits plus an optional dot and digitsAfterZero
     * decimals. The pattern checks the text as it would be after the edit. With (5, 2),
     * "12345" and "12345.67" match, so a sixth whole digit or a third decimal is rejected.
     */
    class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {

        /**
         * Empty text matches through the empty alternative after ||, so the user can always clear
         * the field; "12." and "." also match, so a dot can be typed before its decimals.
         */
        private val pattern = Pattern.compile(
            "[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?"
        )

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Splices the incoming text into the current text at dstart..dend, so a paste or a
            // replacement is checked as a whole. Example: dest "123.4" with "5" typed at the end
            // gives "123.45", which is accepted; a further "6" gives "123.456", which is rejected.
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            val matcher = pattern.matcher(result)
            // Returning "" drops the inserted text and keeps the old value, while null lets the
            // edit through unchanged.
            return if (!matcher.matches()) "" else null
        }

    }

    /**
     * Shared with every ViewHolder's listeners, which mutate its Tire objects in place; update
     * refills this same list instead of replacing it.
     */
    val items: ArrayList<Tire> = ArrayList()

    companion object {
        // Index 0 is the "nothing selected" value for both spinners and is also the first row, the
        // only one with a copy button.
        const val DEFAULT_POSITION = 0
    }

    /**
     * Declared inner so its listeners can reach items, itemCount and notifyDataSetChanged of the
     * enclosing adapter.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val textViewTitle: TextView = v.findViewById(R.id.textViewTitle)
        val spinnerType1: SpinnerSearchEditText = v.findViewById(R.id.spinnerType)
        val spinnerType2: SpinnerEditText = v.findViewById(R.id.spinnerType2)
        val editTextSize1: TextInputEditText = v.findViewById(R.id.editTextSize1)
        val editTextSize2: TextInputEditText = v.findViewById(R.id.editTextSize2)
        val editTextSize3: TextInputEditText = v.findViewById(R.id.editTextSize3)
        val editTextM1: TextInputEditText = v.findViewById(R.id.editTextM1)
        val editTextM2: TextInputEditText = v.findViewById(R.id.editTextM2)
        val buttonCopy: MaterialButton = v.findViewById(R.id.buttonCopy)

        init {

            // adapterPosition is still NO_POSITION (-1) while the holder is being built, so
            // getOrNull yields null here; the row's real selection is applied later in
            // onBindViewHolder.
            spinnerType1.setDataItems(
                tiresName.toList(),
                false,
                items.getOrNull(adapterPosition)?.other
            )
            spinnerType2.setDataItems(types.toList())

            editTextSize1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    // Each watcher looks up the row at event time through adapterPosition, so a
                    // recycled holder writes into whichever Tire it is bound to now; getOrNull
                    // skips the write when the holder has no position. Empty text is stored as
                    // null, not "".
                    this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.size1 = if (s.isNullOrEmpty()) null else s.toString()
                }

            })

            editTextSize2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.size2 = if (s.isNullOrEmpty()) null else s.toString()
                }

            })

            editTextSize3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.size3 = if (s.isNullOrEmpty()) null else s.toString()
                }

            })

            editTextM1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.measurement1 = if (s.isNullOrEmpty()) null else s.toString()
                }

            })

            editTextM2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.measurement2 = if (s.isNullOrEmpty()) null else s.toString()
                }

            })

            spinnerType1.addCallback(object : SpinnerSearchEditText.SpinnerCallback {
                override fun onItemSelected(item: String?, position: Int, isChangeData: Boolean) {
                    // An empty item means a pick from the list: position 0 clears manufacturerId,
                    // and any other position is stored as the id, e.g. position 3 gives
                    // manufacturerId 3. A non-empty item is free text, kept in other with
                    // manufacturerId cleared.
                    if (item.isNullOrEmpty()) {
                        if (position == DEFAULT_POSITION) {
                            this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.manufacturerId = null
                        } else {
                            this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.manufacturerId = position
                        }
                    } else {
                        this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.manufacturerId = null
                        this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.other = item
                    }
                }

            })

            // The season position is stored as it comes, including 0.
            spinnerType2.addCallback { position, _ ->
                this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.seasonId = position
            }

            buttonCopy.setOnClickListener {
                val manufacturerId = this@ReportTiresAdapter.items.getOrNull(adapterPosition)?.manufacturerId
                // Copies only a real list choice; a null id (free text alone) or the default 0
                // leaves the other rows untouched.
                if (manufacturerId != null && manufacturerId != DEFAULT_POSITION) {
                    for (i in 0 until itemCount) {
                        if (i != adapterPosition) {
                            this@ReportTiresAdapter.items.getOrNull(i)?.manufacturerId = manufacturerId
                            // Each other row gets the same id plus the text currently shown in
                            // this row's first spinner, so both fields match the source row.
                            this@ReportTiresAdapter.items.getOrNull(i)?.other = spinnerType1.getText()?.toString()
                        }
                    }

                    // Rebinds every row so the copied values appear; without it, visible cards
                    // would keep showing their old choices.
                    notifyDataSetChanged()
                }
            }

            // Only the two measurement fields are filtered; the size fields take any text.
            editTextM1.filters = arrayOf(DecimalDigitsInputFilter(5, 2))
            editTextM2.filters = arrayOf(DecimalDigitsInputFilter(5, 2))

        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_tire, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]

        viewHolder.let {
            // Only the first four positions get a tire title; any further row shows no title.
            it.textViewTitle.text = when(position) {
                0 -> it.buttonCopy.context.getString(R.string.tire_lf)
                1 -> it.buttonCopy.context.getString(R.string.tire_rf)
                2 -> it.buttonCopy.context.getString(R.string.tire_lb)
                3 -> it.buttonCopy.context.getString(R.string.tire_rb)
                else -> null
            }

            // Colours are changed only in carbon mode, with different title colours for light and
            // dark.
            if (isCarbon) {
                if (!darkMode) {
                    it.textViewTitle.setBackgroundColor(Color.parseColor("#dddddd"))
                    it.textViewTitle.setTextColor(Color.BLACK)
                    it.buttonCopy.run {
                        setTextColor(Color.BLACK)
                        strokeColor = ColorStateList.valueOf(Color.BLACK)
                    }
                } else {
                    it.textViewTitle.setBackgroundColor(Color.parseColor("#3c3c3c"))
                }
            }

            // Null choices fall back to DEFAULT_POSITION, and other is passed along so a free-text
            // manufacturer can be shown again.
            it.spinnerType1.setSelectedItemAt(item.manufacturerId ?: DEFAULT_POSITION, item.other)
            it.spinnerType2.selectItem(item.seasonId ?: DEFAULT_POSITION)
            // setText fires the watchers set up in init, which write the same value back into this
            // Tire (null for empty text), so binding leaves the item's content as it was.
            it.editTextSize1.setText(item.size1)
            it.editTextSize2.setText(item.size2)
            it.editTextSize3.setText(item.size3)
            it.editTextM1.setText(item.measurement1)
            it.editTextM2.setText(item.measurement2)

            // The first row is the copy source for the others, so only it has a copy button.
            it.buttonCopy.visibility = if (position == DEFAULT_POSITION) View.VISIBLE else View.GONE
        }

    }

    fun update(newItems: List<Tire>?) {
        items.clear()
        // A null list is treated as empty, which leaves the adapter with no rows.
        items.addAll(newItems.orEmpty())
        notifyDataSetChanged()
    }

}

package app.ui.callbacks2

import android.widget.CompoundButton

import pl.alvenex.adapters.HelperRecyclerViewAdapter
import pl.alvenex.model.Guide

class GuideCheckedChangeListener(private val adapter: HelperRecyclerViewAdapter)
    : CompoundButton.OnCheckedChangeListener {

    /**
     * The checkbox tag holds the row position set in onBindViewHolder. The tick is kept on the
     * guide and saved under the guide's text in the "guides" preferences.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val position = buttonView.tag as? Int ?: return
        val guide = adapter.guides.elementAtOrNull(position) as? Guide ?: return
        guide.selected = isChecked
        adapter.prefsEditor.putBoolean(guide.text, isChecked).apply()
    }
}

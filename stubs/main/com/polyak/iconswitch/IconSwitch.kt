// Stand-in for IconSwitch of the icon-switch library (com.polyak.iconswitch), written from the
// app's calls: a two-position switch (LEFT/RIGHT) that toggles on click and tells its listener.
package com.polyak.iconswitch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * This stub reads no attributes of its own and draws no icons; the library's IconSwitch shows left
 * and right icons set through its attributes.
 */
class IconSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class Checked { LEFT, RIGHT }

    fun interface CheckedChangeListener {
        fun onCheckChanged(current: Checked)
    }

    /** Told when a click flips the switch; setting [checked] from code does not tell it. */
    var checkedChangeListener: CheckedChangeListener? = null

    var checked = Checked.LEFT
        set(value) {
            field = value
            val params = thumb.layoutParams as LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL or
                if (value == Checked.LEFT) Gravity.START else Gravity.END
            thumb.layoutParams = params
            track.setColor(if (value == Checked.LEFT) Color.LTGRAY else accent)
        }

    private val track = GradientDrawable()
    private val thumb = View(context)
    private val accent: Int

    init {
        val dp = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        accent = a.getColor(0, Color.DKGRAY)
        a.recycle()
        track.cornerRadius = 16 * dp
        track.setColor(Color.LTGRAY)
        background = track
        minimumWidth = (52 * dp).toInt()
        minimumHeight = (32 * dp).toInt()
        val pad = (4 * dp).toInt()
        setPadding(pad, pad, pad, pad)
        thumb.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        val size = (24 * dp).toInt()
        addView(thumb, LayoutParams(size, size, Gravity.CENTER_VERTICAL or Gravity.START))
        setOnClickListener {
            checked = if (checked == Checked.LEFT) Checked.RIGHT else Checked.LEFT
            checkedChangeListener?.onCheckChanged(checked)
        }
    }
}

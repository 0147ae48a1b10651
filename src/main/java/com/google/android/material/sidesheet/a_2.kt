package com.google.android.material.sidesheet

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * Sheet dialog that keeps its cancel settings: [j] cancelable, [k] cancel on touch outside,
 * [l] whether [k] is known.
 */
open class a_2(context: Context) : AppCompatDialog(context) {
    @JvmField
    var j: Boolean = true

    @JvmField
    var k: Boolean = true

    @JvmField
    var l: Boolean = false

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        j = cancelable
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        if (cancel && !j) j = true
        k = cancel
        l = true
    }
}

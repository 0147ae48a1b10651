// Stand-in for TooltipClickListener of the stooltip library (cl.jesualex.stooltip), written from
// the app's calls.
package cl.jesualex.stooltip

import android.view.View

interface TooltipClickListener {
    fun onClick(v: View, tooltip: Tooltip)
}

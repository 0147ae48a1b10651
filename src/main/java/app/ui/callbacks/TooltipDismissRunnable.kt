package app.ui.callbacks

import cl.jesualex.stooltip.Tooltip

/**
 * Closes [tooltip]: [kind] 1 uses the regular close, every other kind closes it immediately.
 */
internal class TooltipDismissRunnable(
    private val tooltip: Tooltip,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Unknown kinds fall back to the immediate close instead of failing.
        when (kind) {
            // Tooltip.closeNow()
            0 -> tooltip.closeNow()
            // Tooltip.close()
            1 -> tooltip.close()
            // Tooltip.closeNow()
            else -> tooltip.closeNow()
        }
    }
}

package app.callbacks2

import pl.alvenex.fragments.ReportLogosFragment

/**
 * Confirmed removal on the logos screen: kind 0 clears the logo, any other kind the watermark.
 */
class LogoDeleteAction(private val fragment: ReportLogosFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.clearLogo()
            else -> fragment.clearWatermark()
        }
    }
}

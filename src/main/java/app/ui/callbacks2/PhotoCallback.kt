package app.ui.callbacks2

// Default no-op callbacks; each one only checks the type of its arguments.
class PhotoCallback(private val identifier: Int)
    : Function2<Int, Any?, Unit> {

    companion object {
        val fileAtIndex             = PhotoCallback(0x0)
        val photoAtIndex            = PhotoCallback(0x01)
    }

    /**
     * The index p1 is never used.
     */
    @Suppress("NAME_SHADOWING")
    override fun invoke(p1: Int, p2: Any?) {
        when(identifier) {
            0x0 -> {
                val p2 = p2 as java.io.File?
            }
            else -> {
                // Any identifier other than 0 casts to ReportPhoto. Null passes.
                val p2         = p2 as pl.alvenex.model.ReportPhoto?
            }
        }
    }

}

/*
 * A companion object holds the shared instances, one per argument type, each keeping only its
 * identifier. Invoke picks a branch by that identifier and casts the argument into a local that is
 * then dropped, so a wrong type throws ClassCastException.
 */
package app.ui.callbacks2

import pl.alvenex.model.ModelType
import pl.alvenex.model.PointsPack

// Default no-op callbacks; each one only checks the type of its argument.
class ItemCallback(private val identifier: Int)
    : Function1<Any?, Unit> {

    companion object {
        val fileCallback                    = ItemCallback(0x0)
        val booleanCallback                 = ItemCallback(0x01)
        val menuItemCallback                = ItemCallback(0x02)
        val pointsPackSelect                = ItemCallback(0x03)
        val pointsPackChange                = ItemCallback(0x04)
        val pointsPackRemove                = ItemCallback(0x05)
        val stringCallback                  = ItemCallback(0x06)
        val modelTypeCallback               = ItemCallback(0x07)
    }

    /**
     * Lets each branch name its cast local p1 as well.
     */
    @Suppress("NAME_SHADOWING")
    override fun invoke(p1: Any?) {
        when(identifier) {
            0x00 -> {
                val p1 = p1 as java.io.File?
            }
            0x01 -> {
                // Boolean is non-null here, so a null argument fails the cast, unlike every other
                // branch.
                val p1         = p1 as Boolean
            }
            0x02 -> {
                val p1         = p1 as pl.alvenex.model.MenuItem?
            }
            0x03 -> {
                val p1         = p1 as PointsPack?
            }
            0x04 -> {
                val p1         = p1 as PointsPack?
            }
            0x05 -> {
                val p1         = p1 as PointsPack?
            }
            0x06 -> {
                val p1         = p1 as String?
            }
            else -> {
                // Identifier 7 and any value not listed above land here.
                val p1       = p1 as ModelType?
            }
        }
    }

}

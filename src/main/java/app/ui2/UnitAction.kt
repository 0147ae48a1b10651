/*
 * Every kind of invoke does nothing. The five shared instances differ only in kind and serve as
 * reusable empty callbacks.
 */
package app.ui2

/** No-op actions. */
class UnitAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            else -> Unit
        }
    }

    companion object {
        val UNIT_A = UnitAction(0)
        val UNIT_B = UnitAction(1)
        val UNIT_C = UnitAction(2)
        val UNIT_D = UnitAction(3)
        val UNIT_E = UnitAction(4)
    }
}

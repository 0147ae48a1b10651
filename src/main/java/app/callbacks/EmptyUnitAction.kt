package app.callbacks

/**
 * No-op callback. Both shared instances do nothing when invoked.
 */
class EmptyUnitAction(private val kind: Int) : Function0<Unit> {
    /**
     * Both branches are empty; the kind value has no effect on behaviour.
     */
    override fun invoke() {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    companion object {
        /** Kind 0 instance. */
        val ZERO: EmptyUnitAction = EmptyUnitAction(0)

        /** Kind 1 instance. */
        val ONE: EmptyUnitAction = EmptyUnitAction(1)
    }
}

/*
 * Provides three shared Function0 instances with kinds 0, 1 and 2; every branch of invoke yields
 * Unit, so the kind never changes the outcome.
 */
package app.functional

import kotlin.jvm.internal.Lambda

/**
 * Function0 that does nothing, whatever its kind.
 */
class NoOpLambda(
    val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val FIRST = NoOpLambda(0)

        @JvmField
        val SECOND = NoOpLambda(1)

        @JvmField
        val THIRD = NoOpLambda(2)
    }
}

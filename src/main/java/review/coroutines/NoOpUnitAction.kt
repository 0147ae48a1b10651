/*
 * Singleton callback that takes no arguments and does nothing when invoked.
 */
package review.coroutines

object NoOpUnitAction : () -> Unit {
    override fun invoke() {

    }
}

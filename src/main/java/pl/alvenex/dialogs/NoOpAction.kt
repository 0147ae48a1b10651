/*
 * Shared zero-argument function object that does nothing when invoked.
 */
package pl.alvenex.dialogs

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}

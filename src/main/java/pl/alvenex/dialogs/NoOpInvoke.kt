/*
 * Zero-argument function object that ignores each call and returns Unit.
 */
package pl.alvenex.dialogs

object NoOpInvoke : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Zero-argument function object whose call has no effect and returns Unit.
 */
package pl.alvenex.dialogs

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}

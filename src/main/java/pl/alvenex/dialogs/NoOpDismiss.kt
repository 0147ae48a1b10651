/*
 * Empty zero-argument function, used as the default dismiss callback in the progress dialog's
 * factory.
 */
package pl.alvenex.dialogs

object NoOpDismiss : () -> Unit {
    override fun invoke() = Unit
}

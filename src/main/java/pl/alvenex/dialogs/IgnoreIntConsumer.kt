/*
 * Function object that takes one Int, discards it and returns Unit.
 */
package pl.alvenex.dialogs

object IgnoreIntConsumer : (Int) -> Unit {
    override fun invoke(i: Int) = Unit
}

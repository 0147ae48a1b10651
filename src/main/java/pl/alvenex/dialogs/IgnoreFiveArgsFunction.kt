/*
 * Function object that takes five arguments, ignores them and returns Unit.
 */
package pl.alvenex.dialogs

object IgnoreFiveArgsFunction : (Int, Int, Float, Int, Float) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Float, p4: Int, p5: Float) = Unit
}

/*
 * Turns a no-argument function into a one-argument callback that ignores its argument.
 */
package review.coroutines

class WrappedCallback(
    private val refFunction: () -> Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Mode 0 runs the function but returns Unit. Every other mode returns the function's own
        // result.
        return when (mode) {
            0 -> {
                refFunction()
                Unit
            }
            1 -> refFunction()
            else -> refFunction()
        }
    }
}

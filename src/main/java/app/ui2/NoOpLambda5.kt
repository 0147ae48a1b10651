/*
 * Do-nothing callback taking five arguments; the shared instance lets callers reuse one object
 * instead of allocating.
 */
package app.ui2

class NoOpLambda5: (Int, Int, Float, Int, Float) -> Unit {

    companion object {
        val instance = NoOpLambda5()
    }

    // Intentionally does nothing
    override fun invoke(
        page: Int,
        channel: Int,
        value: Float,
        chartIndex: Int,
        seek: Float
    ) {
    }
}

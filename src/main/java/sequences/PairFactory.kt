/*
 * Functional interface that builds a Pair, with two separately held instances that each pair their
 * arguments in order.
 */
package sequences

internal fun interface PairFactory {
    fun of(first: Any?, second: Any?): Pair<Any?, Any?>

    companion object {
        private val pairs = PairFactory { a, b -> a to b }
        private val pairsAlt = PairFactory { a, b -> a to b }

        val pairsProvider: PairFactory get() = pairs
        val pairsAltProvider: PairFactory get() = pairsAlt
    }
}

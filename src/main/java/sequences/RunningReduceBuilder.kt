/*
 * Lazily applies operation to each adjacent pair, so n elements give n-1 results and fewer than
 * two give none.
 */
package sequences

import kotlin.sequences.Sequence

internal fun <T, R> RunningReduceBuilder(
    source: Sequence<T>,
    operation: (current: T, next: T) -> R
): Sequence<R> = sequence {
    val iterator = source.iterator()
    if (!iterator.hasNext()) return@sequence
    var current = iterator.next()
    while (iterator.hasNext()) {
        val next = iterator.next()
        yield(operation(current, next))
        current = next
    }
}

/*
 * Lazily yields a running fold seeded by the first element, passing each later element's index
 * from 1. For example, summing 1, 2, 3 yields 1, 3, 6.
 */
package sequences

import kotlin.sequences.Sequence

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal fun <T> IndexedScanBuilder(
    source: Sequence<T>,
    operation: (index: Int, accumulator: T, element: T) -> T
): Sequence<T> = sequence {
    val iterator = source.iterator()
    if (!iterator.hasNext()) return@sequence
    var accumulator = iterator.next()
    yield(accumulator)
    var index = 1
    while (iterator.hasNext()) {
        // A negative index means Int overflow.
        if (index < 0) throwIndexOverflow()
        val element = iterator.next()
        accumulator = operation(index, accumulator, element)
        yield(accumulator)
        index++
    }
}

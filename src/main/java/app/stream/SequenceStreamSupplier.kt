/*
 * Each get returns a new ordered spliterator of unknown size over a fresh iterator of the
 * sequence.
 */
package app.stream

import java.util.function.Supplier

import java.util.Spliterator
import java.util.Spliterators

class SequenceStreamSupplier(private val sequence: Sequence<*>) : Supplier<Any?> {

    override fun get(): Any? {
        return Spliterators.spliteratorUnknownSize(sequence.iterator(), Spliterator.ORDERED)
    }
}

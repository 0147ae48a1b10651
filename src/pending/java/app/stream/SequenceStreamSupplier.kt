package app.stream

import java.util.function.Supplier

import org.bouncycastle.jce.provider.j_2

class SequenceStreamSupplier(private val sequence: Sequence<*>) : Supplier<Any?> {

    /**
     * Each call takes a fresh iterator from the sequence.
     */
    override fun get(): Any? {
        return j_2.u(sequence.iterator())
    }
}

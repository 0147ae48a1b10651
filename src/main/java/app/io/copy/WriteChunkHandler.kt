/*
 * Drains each buffer it is given into a channel without passing limit bytes in total, keeping the
 * count in a Ref shared with the caller. Writes repeat while bytes remain, since one write may
 * take only part.
 */
package app.io.copy

import kotlin.jvm.internal.Ref
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

class WriteChunkHandler(private val limit: Long,
                         private val bytesWritten  : Ref.LongRef,
                         private val target        : WritableByteChannel)
    : Function1<ByteBuffer, Unit> {

    override fun invoke(p1: ByteBuffer) {
        val tailLength = limit - bytesWritten.element

        // Narrowing the limit leaves bytes past the cap in the buffer, unwritten.
        if (tailLength < p1.remaining()) {
            val oldLimit = p1.limit()
            p1.limit(p1.position() + tailLength.toInt())

            while (p1.hasRemaining())  target.write(p1)

            p1.limit(oldLimit)
            bytesWritten.element += tailLength
        } else {

            var written = 0L
            while (p1.hasRemaining()) {
                written += target.write(p1)
            }
            bytesWritten.element += written
        }
    }
}

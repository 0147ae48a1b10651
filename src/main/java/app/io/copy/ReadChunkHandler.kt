/*
 * Reads from a channel into each buffer it is given, capping the running total at totalLimit. The
 * byte count and the end-of-stream flag live in Ref holders shared with the caller, who sees both
 * change after every call.
 */
package app.io.copy

import kotlin.jvm.internal.Ref
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel

class ReadChunkHandler(private val totalLimit: Long,
                       private val bytesCopied: Ref.LongRef,
                       private val source: ReadableByteChannel,
                       private val endReached: Ref.BooleanRef)
    : Function1<ByteBuffer, Unit> {

        override fun invoke(p1: ByteBuffer) {
            val tailLength = totalLimit - bytesCopied.element

            // Example: totalLimit 100, 90 copied, 64 bytes free: the limit drops to position plus
            // 10 for the read, then is restored.
            if (tailLength < p1.remaining()) {
                val limit = p1.limit()
                p1.limit(p1.position() + tailLength.toInt())
                val bytes = source.read(p1)
                if (bytes == -1) {
                    endReached.element = true
                } else {
                    bytesCopied.element += bytes.toLong()
                }
                p1.limit(limit)
            } else {
                val bytes = source.read(p1)
                if (bytes == -1) {
                    endReached.element = true
                } else {
                    bytesCopied.element += bytes.toLong()
                }
            }
        }
    }

/*
 * Depending on int, returns a new Input over any (0: a ByteArray wrapped in place, 1: a copy of a
 * ByteReadPacket), closes the packet for 2, or returns any unchanged.
 */
package app.http.form

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.Input
import java.nio.ByteBuffer

class PacketSupplier(val int: Int, val any: Any?): () -> Any? {

    override fun invoke(): Any? {
        return if (int == 0) { createInput() } else if (int==1) { createInput() } else if (int==2) {
            (any as ByteReadPacket).close()
        } else any
    }

    fun createInput (): Input {
        return when (int) {
            0 -> {
                val bytes = any as ByteArray
                val buffer = ByteBuffer.wrap(bytes, 0, bytes.size)
                // The release callback does nothing with the wrapped array.
                ByteReadPacket(buffer) { }
            }
            else -> {
                (any as ByteReadPacket).copy()
            }
        }
    }

}

/*
 * Each call builds a fresh object over the same bytes: a finished packet for 0, a signed byte
 * iterator for 1, and an unsigned one for any other int.
 */
package app.http.form

import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.writeFully

/**
 * Supplies a packet or an iterator over [bytes], depending on [int].
 */
class BytesSupplier(val bytes: ByteArray, val int: Int): () -> Any {

    override fun invoke(): Any {
        return when (int) {
            0 -> {
                with(BytePacketBuilder()) {
                    try {
                        writeFully(bytes)
                        return build()
                    } catch (e:Throwable) {
                        release()
                        throw e
                    }
                }
            }
            1 -> with(bytes) {
                iterator()
            }
            else -> with(bytes) {
                // asUByteArray is a view, not a copy, so a stored byte of -1 is yielded as 255u.
                asUByteArray().iterator()
            }
        }
    }
}

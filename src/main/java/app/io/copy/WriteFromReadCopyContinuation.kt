/*
 * Suspends while copying a Ktor read channel into a NIO writable channel, stopping after limit
 * bytes; returns the count.
 */
package app.io.copy

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.nio.copyTo
import java.nio.channels.WritableByteChannel

internal suspend fun ByteReadChannel.writeChannelCopyTo(writeChannel: WritableByteChannel,
                                                        limit:  Long) : Long {
    return copyTo(writeChannel, limit)
}

/*
 * Suspends while copying a NIO readable channel into a Ktor write channel, stopping after
 * byteLimit bytes, unbounded by default.
 */
package app.io.copy

import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.nio.copyTo
import java.nio.channels.ReadableByteChannel

internal suspend fun ReadableByteChannel.readChannelCopyTo(writeChannel: ByteWriteChannel, byteLimit: Long = Long.MAX_VALUE): Long {
    return copyTo(writeChannel, byteLimit)
}

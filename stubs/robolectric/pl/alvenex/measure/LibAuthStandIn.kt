package pl.alvenex.measure

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the gauge's native frame decoder libauth (FrameDecoder's System.loadLibrary("auth")
 * and its native decode), which no build here has. Robolectric runs it in FrameDecoder's place
 * (robolectric.properties names it): the library load is skipped and decode reads the frames the
 * gauge stand-in (stubs/main/gauge/GaugeStandIn.java) sends, "PTG<type>:<volts x10>,<frequency>,<serial>",
 * into the six numbers FrameDecoder parses: volts x10, frequency high/low byte, serial bytes 2..0.
 * Any other text is not a frame: null.
 */
@Implements(className = "com.alvenex.nexptgmodule.FrameDecoder")
class LibAuthStandIn {
    @Implementation
    fun decode(data: String): IntArray? {
        val numbers = data.trim().takeIf { it.startsWith("PTG") && it.getOrNull(4) == ':' }
            ?.substring(5)?.split(",")?.mapNotNull { it.toLongOrNull() }
        if (numbers == null || numbers.size != 3) return null
        val (volts, frequency, serial) = numbers
        return intArrayOf(volts.toInt(), (frequency shr 8).toInt(), (frequency and 0xFF).toInt(),
            (serial shr 16 and 0xFF).toInt(), (serial shr 8 and 0xFF).toInt(), (serial and 0xFF).toInt())
    }

    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }
    }
}

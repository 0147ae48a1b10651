@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functional

import kotlin.jvm.internal.Lambda
import kotlin.time.Duration
import kotlinx.coroutines.toDelayMillis

/**
 * Function1 that, depending on its kind, calls [function] and returns Unit or the argument,
 * converts the returned Duration to delay millis, or maps a Throwable to the returned one
 * when their messages match.
 */
class SwitchingFunction1(
    val kind: Int,
    val function: (Any?) -> Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                function(p1)
                Unit
            }
            1 -> {
                function(p1)
                p1
            }
            // Kind 2 requires function to return a Duration; any other result throws
            // ClassCastException.
            2 -> (function(p1) as Duration).toDelayMillis()
            else -> {
                val actualThrowable = p1 as Throwable
                try {
                    val expectedThrowable = function(actualThrowable) as Throwable
                    // Also matches when the expected message equals the actual toString(), e.g.
                    // "java.io.IOException: x" against an IOException with message "x".
                    if (actualThrowable.message == expectedThrowable.message ||
                        expectedThrowable.message == actualThrowable.toString()
                    ) {
                        expectedThrowable
                    } else {
                        null
                    }
                } catch (_: Throwable) {
                    null
                }
            }
        }
    }
}

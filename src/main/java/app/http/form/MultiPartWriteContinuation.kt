/*
 * Keeps the suspended state of MultiPartFormDataContent.writeTo for content. When resumed, it
 * stores the result and re-enters writeTo with a null channel and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.http.form

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.utils.io.ByteWriteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of MultiPartFormDataContent.writeTo.
 */
class MultiPartWriteContinuation(val content: MultiPartFormDataContent, c: Continuation<Any?>) : ContinuationImpl(c) {

    var close: Any? = null
    var channel: ByteWriteChannel? = null
    var iterator: Iterator<*>? = null
    var boundary: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit on label marks the re-entry as a resume, so writeTo continues from its
        // saved state instead of starting over.
        this.label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        val resume = MultiPartFormDataContent::writeTo as (MultiPartFormDataContent, ByteWriteChannel?, Continuation<Any?>) -> Any?
        return resume(content, null, this)
    }
}

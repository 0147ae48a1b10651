/*
 * Keeps the suspended state of the form-data copyTo call. When resumed, it stores the result
 * value, sets the sign bit of resultState to mark a resume, and calls copyTo again with null for
 * both other arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.http.form

import io.ktor.client.request.forms.FormDataContentKt
import io.ktor.utils.io.ByteWriteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the form data copyTo call.
 */
class CopyToContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var state: Any? = null
    var channel: ByteWriteChannel? = null
    var data: Any? = null
    var value: Any? = null
    var resultState: Int = 0

    override fun invokeSuspend(p0: Result<Any?>): Any? {
        value=p0.value
        resultState = resultState.or(Int.MIN_VALUE)
        return FormDataContentKt.`_access$copyTo`(null, null, this)
    }
}

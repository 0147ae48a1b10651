/*
 * Drives the requestReview suspend extension as a hand-written continuation; the suppressions are
 * needed because ContinuationImpl is internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package review.coroutines

import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * When resumed, it stores the delivered value and re-enters requestReview with itself as the
 * completion.
 */
class ReviewRequestContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>) : Any? {
        this.result = result.value
        // sign bit marks a resumption, so requestReview continues its state machine
        this.label = this.label or Int.MIN_VALUE
        // The cast lets the extension be called directly with a raw continuation and a null
        // receiver.
        @Suppress("UNCHECKED_CAST")
        val resume = ReviewManager::requestReview as (ReviewManager?, Continuation<Any?>) -> Any?
        return resume(null, this)
    }
}

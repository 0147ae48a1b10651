/*
 * Subclasses the coroutine ContinuationImpl to call the library's getTopics, and the file-level
 * suppressions let it reach the library's internal members. invokeSuspend stores the incoming
 * result and sets the top bit of label. It then passes itself to getTopics as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TopicsContinuation(
    private val topicsManager: TopicsManagerImplCommon,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    var manager: TopicsManagerImplCommon? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE

        @Suppress("UNCHECKED_CAST")
        val resume = TopicsManagerImplCommon::getTopics as (TopicsManagerImplCommon, GetTopicsRequest?, Continuation<Any?>) -> Any?
        return resume(topicsManager, null, this)
    }
}

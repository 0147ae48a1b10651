/*
 * Stores generateData's suspended state: a label, a saved JSONObject and the last result. On
 * resume it records the result, sets the label's sign bit to flag re-entry, and calls generateData
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.json.JSONObject
import pl.alvenex.manager.SyncManager

class GenerateDataContinuation(
    val manager: SyncManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var json: JSONObject? = null
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return manager.generateData(this)
    }
}

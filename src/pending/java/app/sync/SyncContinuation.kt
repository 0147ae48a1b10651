/*
 * Stores sync's suspended state: a label, a Ref and SyncManager slot, and the last result.
 * Resuming records the result, sets the label's sign bit to mark re-entry, and calls owner.sync
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import pl.alvenex.manager.SyncManager

class SyncContinuation(
    val owner: SyncManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var ref: Ref.ObjectRef<*>? = null
    var syncManager: SyncManager? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.sync(this)
    }
}

/*
 * Runs as a coroutine body that hands sessionDetails to the listener held by the initiator. invoke
 * builds a fresh copy through create and starts it. invokeSuspend then calls onInitiateSession at
 * most once per instance, tracked by label. It returns COROUTINE_SUSPENDED whenever the listener
 * suspends, otherwise Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package firebase.sessions

import com.google.firebase.sessions.SessionDetails
import com.google.firebase.sessions.SessionInitiator
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the session details to the initiator's listener.
 */
class InitiateSessionLambda(
  val initiator: SessionInitiator,
  val sessionDetails: SessionDetails,
  completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  var label: Int = 0

  /**
   * The scope value is ignored; the copy keeps the same initiator and details but binds the new
   * completion.
   */
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
    InitiateSessionLambda(initiator, sessionDetails, completion as Continuation<Any?>)

  public override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
    (create(p1, p2) as InitiateSessionLambda).invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutine_SUSPENDED: Any = COROUTINE_SUSPENDED
    when (label) {
      1 -> {
        result.getOrThrow()
      }
      0 -> {
        result.getOrThrow()
        val listener = initiator.c
        // Advanced before the call, so a resume after suspension takes branch 1, which only
        // rethrows a failure.
        label = 1
        val detailsRef = sessionDetails
        if (listener.onInitiateSession(detailsRef, this) === coroutine_SUSPENDED) return coroutine_SUSPENDED
      }
      else -> {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
      }
    }
    return Unit
  }
}

/*
 * Keeps the state of FirebaseSessions.initiateSessionStart between suspensions and, when resumed,
 * runs that method again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package firebase.sessions

import com.google.firebase.sessions.FirebaseSessions
import com.google.firebase.sessions.SessionDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of FirebaseSessions.initiateSessionStart.
 */
class InitiateSessionStartContinuation(
  val sessions: FirebaseSessions,
  completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
  public var savedSessions: FirebaseSessions? = null

  public var savedDetails: SessionDetails? = null

  public var savedMap: Map<*, *>? = null

  public var savedResult: Any? = null

  public var stateFlags: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Stores the raw result, so a failure is kept wrapped rather than thrown at this point.
    savedResult = result.value
    // Only the sign bit is set; lower bits already in stateFlags are kept.
    stateFlags = stateFlags or Integer.MIN_VALUE
    return sessions.initiateSessionStart(null, this)
  }
}

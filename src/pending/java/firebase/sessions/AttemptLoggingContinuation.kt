/*
 * Holds the state of SessionCoordinator.attemptLoggingSessionEvent between suspensions in its
 * saved fields and stateFlags, and on resume hands control back to that same method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package firebase.sessions

import com.google.firebase.sessions.SessionCoordinator
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of SessionCoordinator.attemptLoggingSessionEvent.
 */
class AttemptLoggingContinuation(
  val coordinator: SessionCoordinator,
  completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
  public var savedCoordinator: SessionCoordinator? = null

  public var savedEvent: SessionEvent? = null

  public var savedCurrentInfo: SessionInfo? = null

  public var savedPreviousInfo: SessionInfo? = null

  public var savedResult: Any? = null

  public var stateFlags: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Keeps the raw result, so a failure stays wrapped here instead of being thrown.
    savedResult = result.value
    // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps any lower bits already stored.
    stateFlags = stateFlags or Integer.MIN_VALUE
    // Re-enters the method with null as the first argument and this object as its continuation.
    return coordinator.attemptLoggingSessionEvent(null, this)
  }
}

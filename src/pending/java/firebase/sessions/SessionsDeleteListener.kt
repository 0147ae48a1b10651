/*
 * Reacts to deletion of a FirebaseApp by logging a warning and detaching the session initiator's
 * activity lifecycle callbacks from the application.
 */
package firebase.sessions

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseOptions
import com.google.firebase.sessions.SessionInitiator

/**
 * Stops collecting session data once the FirebaseApp instance is deleted.
 */
class SessionsDeleteListener(
  val context: Context,
  val sessionInitiator: SessionInitiator,
) : FirebaseAppLifecycleListener {
  override fun onDeleted(firebaseAppName: String, firebaseOptions: FirebaseOptions) {
    Log.w("FirebaseSessions", "FirebaseApp instance deleted. Sessions library will not collect session data.")
    // Throws ClassCastException when context is not an Application instance, for example an
    // Activity context.
    val app = context as Application
    app.unregisterActivityLifecycleCallbacks(sessionInitiator.activityLifecycleCallbacks)
  }
}

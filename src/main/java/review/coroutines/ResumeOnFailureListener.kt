/*
 * Resumes a waiting coroutine with the exception reported by a failed Play services task.
 */
package review.coroutines

import com.google.android.gms.tasks.OnFailureListener

import kotlinx.coroutines.CancellableContinuation

class ResumeOnFailureListener(private val continuation: CancellableContinuation<Any?>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        this.continuation.resumeWith(Result.failure(exception))
    }
}

/*
 * Completion listener for the review flow that ignores its result.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(p0: Task<Void>) {
    }
}

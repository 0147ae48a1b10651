/*
 * Handles the result of a Play review info request. On success it launches the in-app review flow
 * on MainActivity and attaches a listener that ignores completion. A failed request is dropped
 * without any message.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import pl.alvenex.activities.MainActivity

class ReviewFlowListener(reviewManager: ReviewManager, activity: MainActivity) :
    OnCompleteListener<ReviewInfo> {

    val reviewManager: ReviewManager = reviewManager
    val activity: MainActivity = activity

    override fun onComplete(p0: Task<ReviewInfo>) {
        if (p0.isSuccessful) {
            val reviewInfo = p0.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(ReviewCompleteListener())
        }
    }

}

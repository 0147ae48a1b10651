package pl.alvenex.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * The view stays disabled for time ms, then is re-enabled through the view's message queue.
 */
fun View.disableClickTemporarily(time: Long = 300L) {
	this.isEnabled = false
	this.postDelayed({ this.isEnabled = true }, time)
}

fun View?.fadeOut(
	time: Int = 300,
	delay: Int = 0,
	onStart: () -> Unit = { },
	onEnd: () -> Unit = { },
) {
	// A null receiver does nothing, and neither callback runs.
	this?.run {
		ObjectAnimator.ofFloat(this, "alpha", this.alpha, 0f)
			.apply {
				duration = time.toLong()
				startDelay = delay.toLong()
				addListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(p0: Animator) {
						onStart.invoke()
					}

					override fun onAnimationEnd(p0: Animator) {
						onEnd.invoke()
					}

					override fun onAnimationCancel(p0: Animator) {
						onEnd.invoke()
					}

					override fun onAnimationStart(p0: Animator) {
						onStart.invoke()
					}
				})
				// Started after the listener is attached, so onStart is not missed when there is no delay
				start()
			}
	}
}

fun View.setDelayedOnClickListener(delayTime: Long = 300L, onClickListener: View.OnClickListener?) {
	if (onClickListener == null)
		this.setOnClickListener(null)
	else {
		// The listener runs delayTime ms after the tap, not at once; a null listener just clears
		// any existing one.
		this.setOnClickListener { view ->
			this.postDelayed({ onClickListener.onClick(view) }, delayTime)
		}
	}
}

fun View.show() {
	this.visibility = View.VISIBLE
}

/**
 * Draws the view as it is laid out now into a new bitmap of its size.
 */
fun View.getBitmapFromView(): Bitmap {
	val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	draw(Canvas(bitmap))
	return bitmap
}

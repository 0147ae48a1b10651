/*
 * A shared handler that does nothing with its int, image view and nullable string, for use as a
 * default.
 */
package app.ui.callbacks2

import android.widget.ImageView

class ImageViewCallback : Function3<Int, ImageView, String?, Unit> {
    override fun invoke(p1: Int, p2: ImageView, p3: String?) {
        // Default handler does nothing.
    }

    companion object {
        val imageViewCallback = ImageViewCallback()
    }
}

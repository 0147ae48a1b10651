/*
 * Callback that ignores its nullable integer argument and shows the bitmap held in
 * ReportMeasurementFragment.bitmap in the fragment's image view.
 */
package app.camera.capture

import pl.alvenex.camera.CameraFragment
import pl.alvenex.fragments.ReportMeasurementFragment

class BitmapDisplayLambda(private val fragment: CameraFragment) : Function1<Int?, Unit> {

    override fun invoke(status: Int?) {
        fragment.binding.imageView.setImageBitmap(
            // Forwarded bitmap
            ReportMeasurementFragment.bitmap
        )
    }
}

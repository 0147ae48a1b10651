/*
 * Click handler for the report photos screen, where action fixes the behaviour: 0 opens the tapped
 * photo path in PhotoActivity, and any other value shows the tapped report's photos in the
 * fragment's adapter.
 */
package app.callbacks2

import android.content.Intent
import pl.alvenex.activities.PhotoActivity
import pl.alvenex.fragments.ReportPhotosFragment
import pl.alvenex.model.ReportWithPhotos

class PhotoClickCallback(private val fragment: ReportPhotosFragment, private val action: Int) : ((Any?) -> Unit)
{
    override fun invoke(item: Any?) {
        when(action) {
            0 -> {
                // The cast allows null, so a null item still builds the intent with a null path
                // extra.
                val photoPath = item as String?
                val intent = Intent(fragment.activity, PhotoActivity::class.java)
                intent.putExtra("path", photoPath)
                fragment.activity?.startActivity(intent)
            }
            else -> {
                // An item of another type throws ClassCastException here.
                val report = item as ReportWithPhotos?
                fragment.adapter?.update(report?.photos)
            }
        }
    }
}

/*
 * Shows a full-screen pager of gallery items passed as a serializable "items" list, opening at the
 * index in the "position" extra, or 0 by default. API 33+ uses the typed getSerializableExtra and
 * older versions the untyped one. The list is cast to List<String> for GalleryPagerAdapter.
 */
package pl.alvenex.activities

import android.os.Build
import android.os.Bundle
import app.callbacks.GalleryPagerAdapter
import pl.alvenex.databinding.ActivityGalleryDetailBinding

class GalleryDetailActivity : BaseActivity() {

    private var position: Int = 0
    private var items: List<*>? = null
    private lateinit var binding: ActivityGalleryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        noActionBar = true
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        items = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("items", ArrayList::class.java)
        } else {
            intent.getSerializableExtra("items") as List<*>?
        }

        binding.viewPagerPhotos.adapter = GalleryPagerAdapter(this, items as List<String>?)
        position = intent.getIntExtra(TAG_POSITION, 0)
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // page.
        binding.viewPagerPhotos.setCurrentItem(position, false)
    }

    companion object {
        const val TAG_POSITION = "position"
    }

}

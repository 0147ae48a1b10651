/*
 * Full-screen viewer that loads the image named by the "path" extra into the layout's root view,
 * using Glide. Up navigation closes it.
 */
package pl.alvenex.activities

import android.os.Bundle
import android.view.MenuItem
import com.bumptech.glide.Glide
import pl.alvenex.databinding.ActivityPhotoBinding

class PhotoActivity : BaseActivity() {

	lateinit var binding: ActivityPhotoBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		noActionBar = true
		super.onCreate(savedInstanceState)
		binding = ActivityPhotoBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Glide's into() takes an ImageView, so the layout's root must be one.
		Glide.with(this)
			.load(intent.getStringExtra("path"))
			.into(binding.root)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}

/*
 * Shows one image at full size in a zoomable view. newInstance stores the URL in the arguments
 * under "url", onCreateView reads it back into imageUrl, and onViewCreated has Glide load it into
 * the root view.
 */
package pl.alvenex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import pl.alvenex.R
import com.jsibbold.zoomage.ZoomageView

class GalleryDetailFragment : Fragment() {
	
	var imageUrl: String? = null
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val args = arguments
		imageUrl = args?.getString("url")
		// The layout's root must be a ZoomageView, otherwise this cast throws.
		val rootView = inflater.inflate(R.layout.fragment_gallery_detail, container, false) as ZoomageView
		return rootView
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Loads at the source size without transformations and prefers ARGB_8888, keeping full
		// detail for zooming.
		Glide.with(this)
			.load(imageUrl)
			.override(Target.SIZE_ORIGINAL)
			.dontTransform()
			.format(DecodeFormat.PREFER_ARGB_8888)
			.into((view as ImageView))
	}
	
	companion object {
		
		fun newInstance(photoUrl: String): GalleryDetailFragment {
			val fragment = GalleryDetailFragment()
			val args = Bundle()
			args.putString("url", photoUrl)
			fragment.setArguments(args)
			return fragment
		}
	}
}

/*
 * Supplies a ViewPager2 with one GalleryDetailFragment per string in items, created on demand; a
 * null list gives zero pages.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import pl.alvenex.fragments.GalleryDetailFragment

internal class GalleryPagerAdapter(
    activity: FragmentActivity,
    private val items: List<String>?
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // Positions only go below getItemCount, so items is non-null here.
        return GalleryDetailFragment.newInstance(items!![position])
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}

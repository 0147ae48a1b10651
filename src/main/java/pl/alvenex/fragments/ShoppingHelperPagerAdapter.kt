/*
 * Builds three ViewPager2 pages of guide lists for the shopping helper. Each position picks a
 * string array, or its demo variant when MainActivity.demoMode is set, turns every string into an
 * unselected Guide, and hands the list to a new ListFragment.
 */
package pl.alvenex.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.model.Guide

class ShoppingHelperPagerAdapter(
    private val helperFragment: ShoppingHelperFragment,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    /**
     * demoMode is read when the page is created, so a page that already exists keeps the variant
     * chosen at that time.
     */
    override fun createFragment(position: Int): Fragment {
        val list = when (position) {
            0 -> if (MainActivity.demoMode) helperFragment.resources.getStringArray(R.array.guide_buy_a_car_demo)
                .toGuides() else helperFragment.resources.getStringArray(R.array.guide_buy_a_car)
                .toGuides()
            1 -> if (MainActivity.demoMode) helperFragment.resources.getStringArray(R.array.guide_check_also_demo)
                .toGuides() else helperFragment.resources.getStringArray(R.array.guide_check_also)
                .toGuides()
            2 -> if (MainActivity.demoMode) helperFragment.resources.getStringArray(R.array.guide_help_demo)
                .toGuides() else helperFragment.resources.getStringArray(R.array.guide_help)
                .toGuides()
            else -> arrayListOf<Guide>()
        }
        return ShoppingHelperFragment.ListFragment.newInstance(list)
    }

    /**
     * Fixed at three to match the handled positions, so the empty-list branch is not reached
     * through this adapter.
     */
    override fun getItemCount() = 3

    companion object {
        /**
         * Keeps the array order, giving one Guide per string; an empty array gives an empty list.
         */
        private fun Array<String>.toGuides(): ArrayList<Guide> {
            val l = ArrayList<Guide>()
            forEach { i ->
                l.add(Guide().apply {
                    text = i
                    selected = false
                })
            }
            return l
        }
    }
}

/*
 * Supplies the three tabs of the reports screen (report list, logos and points-pack config),
 * taking titles from the host ReportsFragment's strings and passing its createNewReport value to
 * the list page.
 */
package pl.alvenex.fragments

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import pl.alvenex.R

class ReportsPagerAdapter(
    private val fragment: ReportsFragment,
    manager: FragmentManager,
) : FragmentStatePagerAdapter(manager) {
    private val titles = arrayOf(
        fragment.getString(R.string.reports),
        fragment.getString(R.string.logos),
        fragment.getString(R.string.points_pack_title)
    )
    override fun getItem(position: Int) = when (position) {
        0 -> ReportsListFragment.newInstance(fragment.createNewReport)
        1 -> ReportLogosFragment.newInstance()
        2 -> ReportsConfigFragment.newInstance()
        else -> ReportsListFragment.newInstance()
    }

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * The page count comes from the titles array, so adding a tab means adding a title as well as
     * a branch in getItem.
     */
    override fun getCount() = titles.size

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so all page fragments are recreated.
     */
    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}

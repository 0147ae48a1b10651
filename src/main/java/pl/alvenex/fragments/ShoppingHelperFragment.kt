/*
 * Shows buyer guides in a three-tab pager and offers a menu action that asks for confirmation
 * before the guides are reset. onCreateView inflates the binding and turns on the options menu.
 * onViewCreated then attaches the pager adapter, links the tabs to the pager through
 * TabLayoutMediator and colours the tab strip to match the theme. The binding lives only until
 * onDestroyView. The nested ListFragment shows the Guide list handed to its newInstance in a
 * RecyclerView.
 */
package pl.alvenex.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.adapters.HelperRecyclerViewAdapter
import pl.alvenex.adapters.SimpleDividerItemDecoration
import pl.alvenex.databinding.FragmentShoppingBinding
import pl.alvenex.extensions.showDialog
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Guide
import app.callbacks2.FragmentCallback
import app.callbacks2.ResetShoppingGuides

class ShoppingHelperFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on this when it
     * uses binding!! for the tab mediator.
     */
    var binding: FragmentShoppingBinding? = null

    /**
     * Does not reset anything itself: it only opens a confirmation dialog and passes
     * ResetShoppingGuides(this) as the dialog's last argument.
     */
    fun clear() {
        showDialog(null, getString(R.string.alert_clear_helper),
                getString(R.string.no), getString(R.string.yes),
                null, ResetShoppingGuides(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_helper, menu)
        // Tints every inflated menu icon: black only for the carbon theme in day mode, white in
        // every other case, e.g. isCarbon true with nightMode true gives white.
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.setColorFilter(if (NApp.isCarbon && !NApp.app.appSettings.nightMode)
                Color.BLACK
            else
                Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentShoppingBinding.inflate(inflater, container, false)
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks, so the clear icon would never appear.
        setHasOptionsMenu(true)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive
        // while it sits on the back stack.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear -> clear()
            else -> Unit
        }
        // Even when the clear item is handled, the result still comes from super rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            it.addViewEvent(AnalyticsViewEvents.BuyerGuideView)
        }
        
        binding?.apply {
            // A limit of 3 keeps the neighbouring guide pages of the three-tab pager built instead
            // of recreating them on each swipe.
            viewPagerHelper.offscreenPageLimit = 3
            viewPagerHelper.adapter = ShoppingHelperPagerAdapter(this@ShoppingHelperFragment, this@ShoppingHelperFragment)
        }


        // The array size sets how many tabs FragmentCallback is told about, so adding a guide
        // means adding a title here.
        val tabTitles = arrayOf(getString(R.string.guide01), getString(R.string.guide02), getString(R.string.guide03))
        TabLayoutMediator(binding!!.helperTabs, binding!!.viewPagerHelper,
            FragmentCallback(tabTitles.size, tabTitles)
        ).attach()
        // There are three colour schemes: carbon night, carbon day, and the default theme, which
        // changes only the background.
        if (NApp.isCarbon) {

            if (NApp.app.appSettings.nightMode) {
                binding?.helperTabs?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tab_bg_carbon_dark
                    )
                )
                binding?.helperTabs?.setTabTextColors(Color.WHITE, Color.WHITE)
                binding?.helperTabs?.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            } else {
                binding?.helperTabs?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tab_bg_carbon_light
                    )
                )
                binding?.helperTabs?.setTabTextColors(Color.BLACK, Color.BLACK)
                binding?.helperTabs?.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.carbon_blue
                    )
                )
            }
        } else {
            binding?.helperTabs?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
        }
    }

    class ListFragment : androidx.fragment.app.Fragment() {
        /**
         * Set only through newInstance and passed as is to HelperRecyclerViewAdapter, which can
         * therefore receive null.
         */
        var guides: ArrayList<Guide>? = null

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.fragment_list, container, false)
            val recyclerView: RecyclerView = view.findViewById(R.id.recyclerViewHelper)
            // Item changes are not expected to change the RecyclerView's own size, which lets it
            // skip relayout of the whole view.
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
            val mLayoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = HelperRecyclerViewAdapter(context, this.guides)
            return view
        }

        companion object {
            /**
             * The list is stored on the instance, not in the fragment arguments.
             */
            fun newInstance(data: ArrayList<Guide>?) =
                    ListFragment().apply { this.guides = data }
        }
    }


    companion object {

        /**
         * The apply block is empty, so this is the same as calling the constructor.
         */
        fun newInstance(): ShoppingHelperFragment =
                ShoppingHelperFragment().apply { }
    }


}

/*
 * Shows four swipeable pages of car-body measurement points for one project, plus a value label
 * that local "measurement" broadcasts update. The activity reads the title and projectId from the
 * launching intent, and PagerAdapter passes projectId to each CarPointsFragment. Each fragment
 * fetches the project from NApp.app.carBodyManager and selects the side that matches its page
 * index. The broadcast receiver is registered in onCreate and unregistered in onDestroy, so the
 * label changes only while this activity exists.
 */
package pl.alvenex.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import java.util.Locale
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.databinding.ActivityCarPointsBinding
import pl.alvenex.databinding.FragmentCarPointsBinding
import pl.alvenex.extensions.showDialog

class CarPointsActivity : BaseActivity() {
    private lateinit var binding: ActivityCarPointsBinding

    /**
     * Null when the "projectId" extra is absent; it is passed unchanged to every page and on to
     * getProject.
     */
    private var projectId: String? = null

    /**
     * Applies the slide-out transition on every close, including the Up button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_from_left_to_center,
            R.anim.slide_from_center_to_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        noActionBar = true
        super.onCreate(savedInstanceState)
        binding = ActivityCarPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setCarbonLayout(binding.toolbar, binding.toolbarImageBg)

        title = intent.getStringExtra("title")

        projectId = intent.getStringExtra("projectId")

        val viewPager = findViewById<ViewPager>(R.id.viewPagerPhotos)
        // Keeps one page on each side alive. Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
        // visible page reaches onResume, so only its carView is started while its neighbours stay
        // stopped.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = PagerAdapter(supportFragmentManager)

        // The dialog appears while "car_points_shown" is false or absent. Its OK button sets it.
        val regulationShown = getSharedPreferences("settings", MODE_PRIVATE)
            .getBoolean("car_points_shown", false)
        if (!regulationShown) showDialog(
            getString(R.string.information),
            getString(R.string.car_point_info),
            null,
            getString(R.string.ok),
            onPositive = {
                getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("car_points_shown", true).apply()
            }
        )

        // The label stays hidden until the first broadcast arrives, and measurementReceiver makes
        // it visible then.
        binding.textViewValue.visibility = View.GONE

        // Registration comes after binding is assigned, because onReceive writes to
        // binding.textViewValue and an earlier broadcast would hit the uninitialised lateinit.
        LocalBroadcastManager.getInstance(this).registerReceiver(measurementReceiver,
            IntentFilter("measurement")
        )

    }

    inner class PagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val pages = 4
        /**
         * Title order must match the side that CarPointsFragment.onViewCreated picks for each
         * position: 0 left, 1 top, 2 right, 3 back.
         */
        private val titles = arrayOf(
            getString(R.string.element_inside2).uppercase(Locale.ROOT),
            getString(R.string.top).uppercase(Locale.ROOT),
            getString(R.string.element_inside4).uppercase(Locale.ROOT),
            getString(R.string.back).uppercase(Locale.ROOT),
        )

        override fun getItem(position: Int): Fragment {
            return CarPointsFragment.newInstance(position, projectId)
        }

        override fun getCount(): Int {
            return pages
        }

        override fun getPageTitle(position: Int): CharSequence {
            // getCount keeps position within 0..3; any other index would throw
            // ArrayIndexOutOfBoundsException.
            return titles[position]
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE marks every existing page as stale, so a notifyDataSetChanged call
            // would destroy and recreate all fragments.
            return POSITION_NONE
        }

        /**
         * Fragments restored from saved state come back through super.instantiateItem without
         * getItem, so position and projectId are set again here. They must be set before
         * onViewCreated reads them.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): CarPointsFragment {
            // The cast holds because getItem only ever returns CarPointsFragment.
            val fragment = super.instantiateItem(container, position) as CarPointsFragment
            fragment.position = position
            fragment.projectId = projectId
            return fragment
        }
    }

    /**
     * position and projectId are plain properties, not fragment arguments, so the adapter has to
     * assign them on every instantiation.
     */
    class CarPointsFragment : Fragment() {

        val json: Json = Json { ignoreUnknownKeys = true }

        private var binding: FragmentCarPointsBinding? = null

        var position: Int = 0
        var projectId: String? = null

        @SuppressLint("ClickableViewAccessibility")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The project stays null when the fragment has no context, and then carView is left
            // untouched.
            val project = context?.let { NApp.app.carBodyManager.getProject(
                projectId
            ) }
            // Nothing is configured if either the project or the view binding is missing.
            if (project != null) binding?.carView?.let { carView ->
                carView.setProject(project, 2)
                carView.setAllPointsMode(true)
                // Any position outside 0..3 yields null, and that null is still passed to
                // selectPoint.
                val point = when(position) {
                    0 -> project.sides.left
                    1 -> project.sides.top
                    2 -> project.sides.right
                    3 -> project.sides.back
                    else -> null
                }
                carView.selectPoint(
                    point, null, null
                )
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The binding is kept nullable and cleared in onDestroyView, so the adapter can keep
            // the fragment instance without holding its old views.
            binding = FragmentCarPointsBinding.inflate(layoutInflater, container, false)

            return binding!!.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        override fun onPause() {
            super.onPause()
            // stop and start follow the pause and resume lifecycle, so the car view only runs
            // while its page is the current, resumed one.
            binding?.carView?.stop()
        }

        override fun onResume() {
            super.onResume()
            binding?.carView?.start()
        }

        companion object {
            fun newInstance(position: Int, projectId: String?) : CarPointsFragment {
                val fragment = CarPointsFragment()
                fragment.position = position
                fragment.projectId = projectId
                return fragment
            }
        }
    }

    private val measurementReceiver: BroadcastReceiver = object: BroadcastReceiver() {

        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {

            binding.textViewValue.visibility = View.VISIBLE

            // Value and unit are joined with no separator, so "12.5" and "%" give "12.5%". A
            // missing extra is rendered as the text "null".
            binding.textViewValue.text =
                "${intent.getStringExtra("value")}${intent.getStringExtra("unit")}"

            // The colour falls back to interpretation_color1 when the broadcast carries no "color"
            // int.
            binding.textViewValue.setTextColor(
                intent.getIntExtra(
                    "color",
                    ContextCompat.getColor(context, R.color.interpretation_color1)
                )
            )

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver no longer touches the binding
        // after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(measurementReceiver)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Up goes through finish so the overridden slide-out transition plays.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Hosts a ViewPager of report pages supplied by ReportsPagerAdapter, with a tab strip linked to it
 * and coloured to match the theme. The adapter gets this fragment and its childFragmentManager.
 * The public reports and createNewReport fields are set from outside, and newInstance sets the
 * latter. The binding exists only while the view does.
 */
package pl.alvenex.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.databinding.FragmentReportsBinding
import pl.alvenex.model.ReportWithPhotos

class ReportsFragment : Fragment() {

    private var binding: FragmentReportsBinding? = null
    var reports: List<ReportWithPhotos>? = null
    /**
     * Defaults to false. newInstance is the only place in this file that sets it.
     */
    var createNewReport = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportsBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their views.
        binding?.viewPager?.offscreenPageLimit = 3
        // childFragmentManager makes the page fragments children of this fragment, so they follow
        // its lifecycle.
        val adapter = ReportsPagerAdapter(this@ReportsFragment, childFragmentManager)
        binding?.viewPager?.adapter = adapter
        // Builds one tab per adapter page and keeps the selected tab in step with swipes.
        binding?.tabs?.setupWithViewPager(binding?.viewPager)

        // Carbon uses a dark or light tab background with white or black text and indicator
        // colours depending on night mode. Other themes only set colorPrimary as the background.
        if (NApp.isCarbon) {
           binding?.run {
                if (NApp.app.appSettings.nightMode) {
                    binding?.tabs?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tab_bg_carbon_dark))
                    binding?.tabs?.setTabTextColors(Color.WHITE, Color.WHITE)
                    binding?.tabs?.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.white))
                } else {
                    binding?.tabs?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tab_bg_carbon_light))
                    binding?.tabs?.setTabTextColors(Color.BLACK, Color.BLACK)
                    binding?.tabs?.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
                }
            }
        } else {
            binding?.tabs?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }

    }


    companion object {
        fun newInstance(createNewReport: Boolean = false) = ReportsFragment().apply {
            this.createNewReport = createNewReport
        }
    }
}

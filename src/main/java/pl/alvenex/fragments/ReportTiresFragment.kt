/*
 * Shows and edits the tire list of the report held in the activity-scoped ReportViewModel.
 * onViewCreated decodes the report's tires JSON into the tires list, or starts from four default
 * tires when that field is null or empty. It then hands the list to a ReportTiresAdapter.
 * onDestroyView encodes the same list back into report.tires and reassigns the view model value,
 * so tires are stored each time the view is torn down.
 */
package pl.alvenex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.adapters.ReportTiresAdapter
import pl.alvenex.databinding.FragmentReportTiresBinding
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.ReportViewModel
import pl.alvenex.model.Tire
import androidx.fragment.app.Fragment

class ReportTiresFragment : Fragment() {

    private var binding: FragmentReportTiresBinding? = null
    /**
     * Scoped to the activity, so the report outlives this fragment and other report screens see
     * the written-back tires.
     */
    private val reportViewModel: ReportViewModel by activityViewModels()
    var tires: MutableList<pl.alvenex.model.Tire> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportTiresBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Writes back even if nothing changed; with no report, the same null value is just
        // assigned again.
        val value = reportViewModel.reportWithPhotos.value
        value?.report?.let { report ->
            report.tires = Json.Default.encodeToString(tires)
        }
        reportViewModel.reportWithPhotos.value = value
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.addViewEvent(AnalyticsViewEvents.NewReportTiresView)

        val tirePositions = resources.getStringArray(R.array.tires)
        val tireSeasons = resources.getStringArray(R.array.seasons)

        // A report whose tires field is null or empty gets four tires named by tire_lf, tire_rf,
        // tire_lb and tire_rb; otherwise default Json decodes it, which fails on keys that Tire
        // does not declare.
        tires = reportViewModel.reportWithPhotos.value.let {
            if (it?.report?.tires.isNullOrEmpty()) arrayListOf<Tire>().apply {
                add(Tire(getString(R.string.tire_lf)))
                add(Tire(getString(R.string.tire_rf)))
                add(Tire(getString(R.string.tire_lb)))
                add(Tire(getString(R.string.tire_rb)))
            } else Json.Default.decodeFromString(reportViewModel.reportWithPhotos.value?.report?.tires ?: "")
        }

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setHasFixedSize(true)
        // Four cached item views match the default list of four tires.
        binding?.recyclerView?.setItemViewCacheSize(4)
        // The carbon and night-mode flags are read once here, so a later change shows only when
        // the view is created again.
        val adapter = ReportTiresAdapter(NApp.isCarbon, NApp.app.appSettings.nightMode, tirePositions, tireSeasons)
        adapter.update(tires)
        binding?.recyclerView?.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReportTiresFragment().apply {
        }
    }
}

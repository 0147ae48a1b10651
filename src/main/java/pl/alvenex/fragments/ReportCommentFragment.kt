/*
 * Shows the current report's comment in one text field. It writes the edited text back into the
 * same report object held by the activity-scoped ReportViewModel, then reassigns reportWithPhotos
 * so that observers see the change.
 */
package pl.alvenex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import pl.alvenex.databinding.FragmentReportCommentBinding
import pl.alvenex.model.ReportViewModel

/**
 * The comment module of a report. The text is written back to the report when the view is
 * destroyed, like the tires module.
 */
class ReportCommentFragment : Fragment() {

    private var binding: FragmentReportCommentBinding? = null
    private val reportViewModel: ReportViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportCommentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing report or comment shows empty text.
        binding?.textInputEditText?.setText(reportViewModel.reportWithPhotos.value?.report?.comment ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val value = reportViewModel.reportWithPhotos.value
        // Read before binding is cleared. If binding is already null, the comment becomes null.
        value?.report?.comment = binding?.textInputEditText?.text?.toString()
        // Reassigned even though the object was changed in place, because setting the value is
        // what notifies observers.
        reportViewModel.reportWithPhotos.value = value
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReportCommentFragment()
    }
}

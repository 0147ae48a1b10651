/*
 * Shows photo files in a two-column grid, lets the user pick several, and either returns the pick
 * to a caller or offers share and delete actions on it. Photos come from the activity-scoped
 * GalleryViewModel: each emission replaces allFiles with a copy and refreshes the GalleryAdapter.
 * The adapter reports selections back through showSelection, which stores them and toggles the
 * buttons. Single deletes edit both lists and the adapter in place, while deleteAll removes files
 * on disk and asks the view model to reload.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks2.GalleryClickListener
import app.callbacks2.GalleryLambda
import java.io.File
import pl.alvenex.R
import pl.alvenex.activities.GalleryDetailActivity
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.adapters.GalleryAdapter
import pl.alvenex.adapters.GalleryAdapter.FileItem
import pl.alvenex.databinding.FragmentGalleryBinding
import pl.alvenex.extensions.dpToPx
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.GalleryViewModel
import pl.alvenex.view.MarginDecoration

class GalleryFragment : Fragment() {

    var binding: FragmentGalleryBinding? = null
    /**
     * Receives the final selection when the save button is tapped in select mode; it does nothing
     * by default.
     */
    var onFilesSelected: (List<FileItem>) -> Unit = { }
    private var selectMode: Boolean = false
    var allFiles: MutableList<File>? = null
    var selectedFiles: List<FileItem>? = null
    var adapter: GalleryAdapter? = null
    /**
     * Scoped to the host activity, so other fragments in that activity share the same view model
     * instance and photo list.
     */
    val viewModel: GalleryViewModel by activityViewModels()

    companion object {

        fun newInstance(
            selectMode: Boolean = false,
            onFilesSelected: (List<FileItem>) -> Unit = { }
        ) =
            GalleryFragment()
                .apply {
                    this.selectMode = selectMode
                    this.onFilesSelected = onFilesSelected
                }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        if (activity is NewReportActivity) {
            activity?.title = getString(R.string.photos)
        }
    }

    /**
     * Removes the photo at one index from the view model's list, the local copy, the disk and the
     * adapter, in that order; an exception at any step skips the remaining ones.
     */
    private fun delete(position: Int, file: File?) {
        try {
            viewModel.photos.value?.removeAt(position)
            allFiles?.removeAt(position)
            file?.delete()
            adapter?.delete(position)
        } catch (e: Exception) {
            // deletion failures are ignored
        }
    }

    fun deleteAll() {
        // Only an empty list stops here; a null selection still falls through, deletes nothing and
        // reloads.
        if (selectedFiles?.size == 0) return
        selectedFiles?.forEach { it.file.delete() }
        selectedFiles = null
        setActionsEnabled(false)
        // The reload makes the observer rebuild allFiles and the adapter contents, so the deleted
        // files leave the grid.
        viewModel.load()
    }

    fun showSelection(selection: List<FileItem>?) {
        selectedFiles = selection
        if (selectMode) {
            binding?.buttonSave?.visibility =
                if (!selection.isNullOrEmpty()) View.VISIBLE else View.GONE
        } else {
            setActionsEnabled(!selection.isNullOrEmpty())
        }
        // For example, 3 picked out of 10 listed passes 3 and 10 to the count string; a null
        // selection or list counts as 0.
        binding?.textViewSelectionCount?.text = getString(
            R.string.selection_count,
            selection?.size ?: 0,
            allFiles?.size ?: 0
        )
    }

    fun setActionsEnabled(enabled: Boolean) {
        // Disabled buttons are dimmed to half opacity.
        val alpha = if (enabled) 1.0f else 0.5f
        binding?.buttonShareAll?.isEnabled = enabled
        binding?.buttonShareAll?.alpha = alpha
        binding?.buttonDeleteAll?.isEnabled = enabled
        binding?.buttonDeleteAll?.alpha = alpha
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->
            ctx.addViewEvent(AnalyticsViewEvents.GalleryView)
        }
        binding?.recyclerViewGallery?.layoutManager = GridLayoutManager(context, 2)
        binding?.recyclerViewGallery?.setHasFixedSize(true)
        binding?.recyclerViewGallery?.addItemDecoration(
            MarginDecoration(
                8.dpToPx,
                8.dpToPx,
                8.dpToPx,
                8.dpToPx
            )
        )
        // Share and delete start disabled until the adapter reports a non-empty selection.
        setActionsEnabled(false)
        adapter = GalleryAdapter(
            selectMode,
            { selection -> showSelection(selection) },
            GalleryLambda(this, 0),
            { position, file -> delete(position, file) },
            { position, _, _ ->
                // Opens the full-screen viewer on the tapped photo, with every listed photo to page through.
                startActivity(Intent(context, GalleryDetailActivity::class.java)
                    .putExtra("items", ArrayList(allFiles.orEmpty().map { it.path }))
                    .putExtra(GalleryDetailActivity.TAG_POSITION, position))
            }
        )
        binding?.recyclerViewGallery?.adapter = adapter
        // The adapter is created and attached before observing, so the first emission already has
        // a target.
        viewModel.photos.observe(viewLifecycleOwner, { photos ->
            allFiles = photos.toMutableList()
            adapter?.update(photos)
        })
        binding?.buttonSave?.setOnClickListener {
            // The save button is shown only for a non-empty selection, so selectedFiles is set
            // when it can be tapped.
            onFilesSelected(selectedFiles!!)
            activity?.onBackPressed()
        }
        binding?.buttonClose?.setOnClickListener(GalleryClickListener(this, 1))
        // Selects every file, or clears the selection when every file is already picked.
        binding?.buttonSelectAll?.setOnClickListener(GalleryClickListener(this, 2))
        binding?.buttonDeleteAll?.setOnClickListener(GalleryClickListener(this, 3))
        binding?.buttonShareAll?.setOnClickListener(GalleryClickListener(this, 4))
        binding?.linearTools?.visibility = View.VISIBLE
        adapter?.showMultiselect(true)
    }
}

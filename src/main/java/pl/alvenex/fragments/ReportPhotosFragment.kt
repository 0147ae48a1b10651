/*
 * Shows the photos of the report held in the activity-scoped ReportViewModel in a two-column grid
 * and lets the user add more from three sources: the camera, the system multi-picker or the in-app
 * gallery. Each source ends by handing URIs to PreparePhotosJob inside the fragment's
 * lifecycleScope, directly or through a ReportPhotosResultCallback. Observing the view model keeps
 * the adapter in step with the report. The result launchers are registered in onViewCreated, so
 * the chooser actions work only after the view exists; the binding is valid only between
 * onCreateView and onDestroyView.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks2.PhotoClickCallback
import app.callbacks2.PreparePhotosJob
import app.callbacks2.ReportPhotosResultCallback
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.adapters.ReportPhotosAdapter
import pl.alvenex.databinding.FragmentReportPhotosBinding
import pl.alvenex.dialogs.MediaChooserDialogFragment
import pl.alvenex.extensions.dpToPx
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.ReportViewModel
import pl.alvenex.view.MarginDecoration

class ReportPhotosFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ReportPhotosFragment()
    }

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView.
     */
    var binding: FragmentReportPhotosBinding? = null
    /**
     * The instance belongs to the host activity, so its report outlives this fragment's view and
     * is shared with the activity's other fragments.
     */
    val reportViewModel: ReportViewModel by activityViewModels()
    var adapter: ReportPhotosAdapter? = null
    /**
     * The launchers are null until onViewCreated registers them, and each launch call is
     * null-safe.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var pickMediaLauncher: ActivityResultLauncher<String>? = null
    var takePhotoLauncher: ActivityResultLauncher<Uri>? = null
    var startActivityLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportPhotosBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to stop it holding the destroyed view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.run {
            this.addViewEvent(AnalyticsViewEvents.NewReportPhotosView)
        }

        // Two columns, with an 8dp margin on every side of each cell from the decoration below.
        binding?.recyclerViewPhotos?.layoutManager = GridLayoutManager(getContext(), 2)
        binding?.recyclerViewPhotos?.setHasFixedSize(true)
        binding?.recyclerViewPhotos?.addItemDecoration(
            MarginDecoration(8.dpToPx, 8.dpToPx, 8.dpToPx, 8.dpToPx)
        )

        // Adapter
        adapter =
            ReportPhotosAdapter(
                { position, _ -> delete(position) },
                PhotoClickCallback(this, 0)
            )
        binding?.recyclerViewPhotos?.adapter = adapter

        // Permission launcher
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ReportPhotosResultCallback(this, 0)::onActivityResult)

        // Get image from gallery launcher
        pickMediaLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { it.let {
                // The picker's URI list goes straight to PreparePhotosJob, launched on the
                // fragment's lifecycle scope.
                lifecycleScope.launch {
                    PreparePhotosJob(this@ReportPhotosFragment, it)
                }
            }
        }

        // Take photo launcher
        takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ReportPhotosResultCallback(this, 2)::onActivityResult)

        startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReportPhotosResultCallback(this, 3)::onActivityResult)

        // Button "Add photo" listener
        binding?.buttonAddPhoto?.setOnClickListener {
            // The dialog only routes the user's choice; the actual work starts in the launchers
            // registered above.
            showChooser()
        }

        // Observe data
        reportViewModel.reportWithPhotos.observe(viewLifecycleOwner) { reportWithPhotos ->
            adapter?.update(reportWithPhotos?.photos)
        }

        // Tints the add button with the carbon_blue colour only when NApp.isCarbon is true;
        // otherwise the layout's own tint stays.
        if (NApp.isCarbon) binding?.buttonAddPhoto?.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))

    }

    private fun showChooser() {
        val dialogFragment = MediaChooserDialogFragment.newInstance(
            object : MediaChooserDialogFragment.PhotoChooserActionCallback {

                override fun onPhotoChooserAction(fragment: MediaChooserDialogFragment?, action: Int) {
                    // Action 0 opens the camera, 1 the system picker and 2 the in-app gallery; any
                    // other value only dismisses the dialog.
                    when (action) {
                        0 -> takePhoto()
                        1 -> chooseAPhotos()
                        2 -> chooseAPhotosFromApp()
                    }
                    fragment?.dismiss()
                }

                override fun onDismiss() { }
            })
        dialogFragment.run {
            show(this@ReportPhotosFragment.childFragmentManager, this.javaClass.canonicalName)
        }
    }

    fun chooseAPhotos() {
        pickMediaLauncher?.launch("image/*")
    }

    fun chooseAPhotosFromApp() {
        activity?.title = getString(R.string.gallery)
        // The gallery is added over R.id.container and put on the back stack, so Back pops it and
        // returns here; the selected items' files pass through processFiles.
        parentFragmentManager.beginTransaction().run {
            val galleryFragment = GalleryFragment.newInstance(true) { items -> processFiles(items.map { it.file }) }
            setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
            add(R.id.container, galleryFragment)
            addToBackStack(galleryFragment.javaClass.canonicalName)
            commit()
        }
    }

    fun delete(position: Int) {
        // The model's list is changed before the adapter so that both drop the same index. An
        // index outside the list makes removeAt throw. If the report is null, only the adapter row
        // is removed.
        reportViewModel.reportWithPhotos.value?.photos?.removeAt(position)
        adapter?.delete(position)
    }

    // Processes the given files in the fragment's lifecycle scope
    fun processFiles(files: List<File>): Job = lifecycleScope.launch {
        PreparePhotosJob(this@ReportPhotosFragment, files.map { Uri.fromFile(it) })
    }

    fun takePhoto() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            // When permission is missing, only the request is made; on grant the callback comes
            // back here to open the camera.
            permissionLauncher?.launch(android.Manifest.permission.CAMERA)
        else {
            // Every capture writes to the same tmp/picture.jpeg under the app's files directory,
            // replacing any earlier capture. The FileProvider URI lets the camera app write into
            // that private file.
            val tmpDir = File(activity?.filesDir, "tmp")
            if (!tmpDir.exists()) tmpDir.mkdirs()
            val tmpFile = File(tmpDir, "picture.jpeg" )
            takePhotoLauncher?.launch(
                FileProvider.getUriForFile(requireContext(), "pl.nexptg.provider", tmpFile)
            )
        }
    }

}

/*
 * Lets the user choose a logo and a watermark image and edit a company-info text for reports. A
 * picked image is decoded, copied to logo_temp.png or watermark_temp.png in filesDir, and shown as
 * a preview, with the matching Uri field recording that a pick happened. The Save button then
 * resizes each picked temp file into logo.png or watermark.png, calls initLogo or initWatermark
 * when a temp file exists, and stores the company info when it changed. On view creation the saved
 * files, if present, are loaded into the previews. The clear methods delete both the final and
 * temp files for one image.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callbacks2.LogosClickListener
import kotlinx.coroutines.launch
import java.io.File
import pl.alvenex.R
import pl.alvenex.common.BitmapUtils
import pl.alvenex.databinding.FragmentLogosBinding
import pl.alvenex.dialogs.ProgressDialog
import pl.alvenex.extensions.addOpacity
import pl.alvenex.extensions.rotate
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.manager.getCompanyInfo
import pl.alvenex.manager.initLogo
import pl.alvenex.manager.initWatermark
import pl.alvenex.manager.removeLogo
import pl.alvenex.manager.removeWatermark
import pl.alvenex.manager.saveCompanyInfo

class ReportLogosFragment : Fragment() {

    var binding: FragmentLogosBinding? = null
    /**
     * Non-null only after a pick in this fragment instance; saveLogo uses it as the signal that
     * logo_temp.png should be turned into logo.png.
     */
    var logoUri: Uri? = null
    var watermarkUri: Uri? = null
    /**
     * 0 routes the next picked image to the logo and any other value to the watermark; it must be
     * set before pickImage, as pickLogo and pickWatermark do.
     */
    var pickTarget: Int = 0

    /**
     * Assigned in onViewCreated; CompanyInfoWatcher reads it through the fragment to detach and
     * reattach itself.
     */
    lateinit var textWatcher: CompanyInfoWatcher

    private var progressDialog: ProgressDialog? = null

    fun hideLoader() {
        // Dismiss errors are ignored, and the field is cleared either way so the next showLoader
        // starts fresh.
        progressDialog?.let { progress ->
            try {
                progress.dismiss()
            } catch (ignore: Exception) {
            }
        }
        progressDialog = null
    }

    fun showLoader() {
        // Any dialog still tracked is dismissed first, so at most one loader is referenced at a
        // time.
        progressDialog?.let {
            try {
                progressDialog?.dismiss()
            } catch (ignore: Exception) {
            }
        }
        progressDialog = null

        progressDialog = ProgressDialog.newInstance("");
        progressDialog?.isCancelable = false;
        progressDialog?.show(childFragmentManager, "Dialog");
    }

    fun pickImage() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"

        // The action set to ACTION_PICK above is overwritten here, so the intent is sent as
        // ACTION_GET_CONTENT.
        photoPickerIntent.action = Intent.ACTION_GET_CONTENT
        photoPickerIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val mimeTypes = arrayOf("image/jpeg", "image/png")
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        // 10001 is the request code matched in onActivityResult.
        startActivityForResult(photoPickerIntent, 10001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            // A cancelled pick has no data Uri and does nothing.
            data?.data?.let {

                lifecycleScope.launch {
                    showLoader()
                    try {
                        // A null stream or an undecodable image gives a null bitmap, leaving the
                        // previews and Uri fields unchanged.
                        val bitmap = requireContext().contentResolver.openInputStream(it)?.use { stream ->
                            BitmapFactory.decodeStream(stream)
                        }
                        if (bitmap != null) {
                            if (pickTarget == 0) {
                                // The full-size decoded image is stored as the temp file; resizing
                                // happens only on Save.
                                BitmapUtils.saveBitmapToPNGFile(bitmap, File(activity?.filesDir, "logo_temp.png").path)
                                logoUri = it
                                binding?.imageViewLogo?.setImageBitmap(bitmap)
                                binding?.buttonClearLogo?.visibility = View.VISIBLE
                            } else {
                                BitmapUtils.saveBitmapToPNGFile(bitmap, File(activity?.filesDir, "watermark_temp.png").path)
                                watermarkUri = it
                                // The watermark preview gets the same addOpacity and rotate
                                // treatment as the saved watermark loaded in onViewCreated, so
                                // both look alike.
                                binding?.imageViewWatermark?.setImageBitmap(bitmap.addOpacity(10).rotate(-45f))
                                binding?.buttonClearWatermark?.visibility = View.VISIBLE
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                    hideLoader()
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLogosBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the view no longer exists; later access goes through binding?. and
        // becomes a no-op.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { it.addViewEvent(AnalyticsViewEvents.ReportsLogosView) }

        binding?.let { binder ->
            binder.imageViewLogo.setOnClickListener { pickLogo() }
            binder.imageViewWatermark.setOnClickListener { pickWatermark() }
            binder.buttonClearLogo.setOnClickListener(LogosClickListener(this, 2))
            binder.buttonClearWatermark.setOnClickListener(LogosClickListener(this, 3))

            // Paint used only by CompanyInfoWatcher to measure the company-info text at size 11.
            val bc = TextPaint().apply {
                typeface = context?.let { ResourcesCompat.getFont(it, R.font.font_new) }
                textSize = 11f
            }

            // A Canvas with no bitmap is passed; the watcher only reads the height returned by
            // drawMultilineText.
            val canvas = Canvas()
            textWatcher = CompanyInfoWatcher(canvas, bc, binder, this)

            // The stored text is set before the watcher is attached, so loading it is not trimmed.
            binder.editTextCompanyInfo.setText(context?.getCompanyInfo())
            binder.editTextCompanyInfo.addTextChangedListener(textWatcher)
            binder.buttonSave.setOnClickListener {

                showLoader()

                // These run before the temp-file checks, so logo.png and watermark.png already
                // hold the resized images when initLogo and initWatermark are called.
                saveLogo()
                saveWatermark()

                context?.let {
                    val logoFile = File(it.filesDir, "logo_temp.png")

                    if (logoFile.exists()) {
                        context?.initLogo(requireActivity().filesDir)
                    }

                    val watermarkFile = File(it.filesDir, "watermark_temp.png")

                    if (watermarkFile.exists()) {
                        context?.initWatermark(requireActivity().filesDir)
                    }
                }

                // Writes the company info only when it differs from the stored value.
                if (binder.editTextCompanyInfo.text?.toString() != context?.getCompanyInfo()) {
                    context?.saveCompanyInfo(binding?.editTextCompanyInfo?.text?.toString() ?: "")
                }

                // Reloads the field from storage with the watcher detached, so the reload is not
                // trimmed.
                binding?.editTextCompanyInfo?.removeTextChangedListener(textWatcher)
                binding?.editTextCompanyInfo?.text?.clear()
                binding?.editTextCompanyInfo?.setText(context?.getCompanyInfo())
                binding?.editTextCompanyInfo?.addTextChangedListener(textWatcher)

                hideLoader()
            }
        }

        // Shows a previously saved logo; a decode failure is ignored, leaving the clear button
        // already made visible.
        val fileLogo = File(activity?.filesDir, "logo.png")
        if (fileLogo.exists()) {
            try {
                binding?.buttonClearLogo?.visibility = View.VISIBLE
                binding?.imageViewLogo?.setImageBitmap(BitmapFactory.decodeFile(fileLogo.path))
            } catch (ignore: Exception) {
            }
        } else {
            binding?.buttonClearLogo?.visibility = View.GONE
        }

        val fileWatermark = File(activity?.filesDir, "watermark.png")
        if (fileWatermark.exists()) {
            try {
                binding?.imageViewWatermark?.setImageBitmap(BitmapFactory.decodeFile(fileWatermark.path).addOpacity(10).rotate(-45f))
                binding?.buttonClearWatermark?.visibility = View.VISIBLE
            } catch (ignore: Exception) {
            }
        } else {
            // Without a saved watermark the default drawable is shown and the clear button is
            // hidden.
            binding?.imageViewWatermark?.setImageResource(R.drawable.watermark)
            binding?.buttonClearWatermark?.visibility = View.GONE
        }
    }

    fun clearLogo() {
        try {

            // Deleting a missing file simply returns false; each delete is guarded separately so
            // one failure does not skip the other.
            val fileLogo = File(activity?.filesDir, "logo.png")
            fileLogo.delete()
        } catch (ignore: Exception) {
        }

        try {
            val fileLogoTemp = File(activity?.filesDir, "logo_temp.png")
            fileLogoTemp.delete()
        } catch (ignore: Exception) {
        }

        // After the files are gone, removeLogo is called and the preview returns to the default
        // drawable.
        context?.removeLogo()

        binding?.buttonClearLogo?.visibility = View.GONE
        binding?.imageViewLogo?.setImageResource(R.drawable.logo)
    }

    fun clearWatermark() {
        try {

            val fileWatermark = File(activity?.filesDir, "watermark.png")
            fileWatermark.delete()
        } catch (ignore: Exception) {
        }

        try {
            val fileWatermarkTemp = File(activity?.filesDir, "watermark_temp.png")
            fileWatermarkTemp.delete()
        } catch (ignore: Exception) {
        }

        context?.removeWatermark()

        binding?.buttonClearWatermark?.visibility = View.GONE
        binding?.imageViewWatermark?.setImageResource(R.drawable.watermark)
    }

    private fun pickLogo() {
        pickTarget = 0
        pickImage()
    }

    private fun pickWatermark() {
        pickTarget = 1
        pickImage()
    }

    fun saveLogo() {

        val file = File(activity?.filesDir, "logo_temp.png")
        val out = File(activity?.filesDir, "logo.png")

        // With no pick in this instance, an existing logo.png is kept as it is.
        if (logoUri != null) {
            val logo =
                BitmapUtils.resizeBitmapAspect(file.path, 400)

            BitmapUtils.saveBitmapToPNGFile(logo, out.path)
        }
    }

    fun saveWatermark() {

        val file = File(activity?.filesDir, "watermark_temp.png")
        val out = File(activity?.filesDir, "watermark.png")

        if (watermarkUri != null) {
            val watermark =
                BitmapUtils.resizeBitmapAspect(file.path, 480)

            BitmapUtils.saveBitmapToPNGFile(watermark, out.path)
        }
    }

    companion object {
        fun newInstance() =
            ReportLogosFragment().apply {}
    }
}

/*
 * Camera objects live only as long as the view. onViewCreated builds a CameraSource whose
 * QrFrameProcessor reports to onCodeFound, onPause stops the preview, and onDestroyView releases
 * the source and drops every view reference. Codes pass through the scanning flag, so only the
 * first of a burst reaches onCode. That delivery is posted to the main looper through mainHandler,
 * whose pending posts are removed along with the view.
 */
package pl.alvenex.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pl.alvenex.camera.CameraSource
import pl.alvenex.databinding.FragmentQrBinding
import pl.alvenex.qr.qrscanner.CameraSourcePreview
import app.callbacks2.FragmentCallback
import app.callbacks2.QrScannerTask
import app.qr.capture.QrFrameProcessor

/**
 * The QR/VIN scanner screen: a camera preview whose decoded code goes to onCode. The preview
 * starts once the camera permission is granted.
 */
class QRFragment : Fragment() {

    var binding: FragmentQrBinding? = null
    var cameraPreview: CameraSourcePreview? = null
    var cameraSource: CameraSource? = null
    /**
     * True while a found code is being handed over, so later frames are ignored.
     */
    var scanning = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A no-op until newInstance sets it. It is a plain field, so a fragment re-created without
     * newInstance drops its codes.
     */
    var onCode: (String) -> Unit = {}

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. The result goes on to FragmentCallback with code 0.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        FragmentCallback(0, this).onActivityResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQrBinding.inflate(layoutInflater, container, false)
        cameraPreview = binding?.cameraPreview
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraSource = CameraSource(requireContext()).apply { qrFrameProcessor = QrFrameProcessor(this, ::onCodeFound) }
        // When the permission is already granted, nothing is launched here.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()
        QrScannerTask(this, 1).run()
    }

    override fun onPause() {
        super.onPause()
        cameraPreview?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing pending posts stops a delayed QrScannerTask or onCode delivery from running
        // after the camera and views are gone.
        mainHandler.removeCallbacksAndMessages(null)
        cameraSource?.release()
        cameraSource = null
        cameraPreview = null
        binding = null
    }

    /**
     * Hands a decoded code over once; the scanning flag is cleared after a second.
     */
    fun onCodeFound(code: String) {
        // Codes found while the flag is set are dropped, not queued.
        if (scanning) return
        scanning = true
        // Posted, so onCode runs on the main thread whichever thread delivered the frame.
        mainHandler.post { onCode(code) }
        // The 1000 ms delay is the window in which repeated codes are ignored.
        mainHandler.postDelayed(QrScannerTask(this, 0), 1000)
    }

    companion object {
        fun newInstance(onCode: (String) -> Unit) = QRFragment().apply {
            this.onCode = onCode
        }
    }
}

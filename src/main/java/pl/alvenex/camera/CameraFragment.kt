/*
 * Runs a camera preview whose snapshot replaces the car view image and is then saved together with
 * the current reading. Readings arrive as local "measurement" broadcasts and are shown at once,
 * while the photo button first fills saplStatus and serialInfo from the settings and the last
 * device frame, then asks cameraSource for a picture. PictureWriter gets the raw bytes, and
 * processPhoto decodes a written file, shows it and hands it to SavePhotoCoroutine. The camera
 * starts in onResume or after the permission is granted, stops in onPause, and is released with
 * the receiver in onDestroy.
 */
package pl.alvenex.camera

import app.camera.capture.PictureWriter
import app.camera.capture.SavePhotoCoroutine
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.BaseActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.databinding.ActivityCameraBinding
import pl.alvenex.extensions.setDelayedOnClickListener
import pl.alvenex.fragments.ReportMeasurementFragment
import pl.alvenex.manager.Action
import pl.alvenex.manager.CarViewLiveData
import pl.alvenex.manager.Event
import pl.alvenex.manager.EventLiveData
import pl.alvenex.model.Device
import pl.alvenex.model.Settings
import java.io.File

/**
 * Shows the camera preview under the car view image. The photo button builds the SAPL and serial
 * text, then takes a picture whose decoded bitmap replaces that image and, with the reading, is
 * saved to the gallery.
 */
class CameraFragment : Fragment() {

    lateinit var binding: ActivityCameraBinding
    /**
     * Cleared by each photo press; the event observer sets it on the first event that is not
     * GET_CAR_VIEW_BITMAP, so the back stack is popped only once per press.
     */
    var flag = false
    var cameraSource: CameraSource? = null
    var valueText = "-"
    /**
     * Together with serialInfo, stays "-" until saveDataForPhoto runs on a photo press.
     */
    var saplStatus = "-"
    var serialInfo = "-"
    /**
     * Read once, when the fragment object is built.
     */
    val settings: Settings = NApp.app.appSettings

    companion object {
        const val ZERO = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityCameraBinding.inflate(layoutInflater, container, false)
        (activity as? BaseActivity)?.hideFloatingView()
        // The floating view hidden above is shown again in onDestroyView.
        return binding.root
    }

    /**
     * A null, empty or "-" value clears the text; otherwise the unit is appended directly, so
     * value "120" and unit "µm" show as "120µm, " plus the measurement type, with " (DEMO)" added
     * in demo mode.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            var valueString = intent.getStringExtra("value")
            with(binding) {
                if (valueString.isNullOrEmpty() || valueString == "-") {
                    textViewValue.text = null
                } else {
                    valueString += intent.getStringExtra("unit")
                    textViewValue.text = "$valueString, ${MainActivity.measurementType}"
                    if (MainActivity.demoMode) {
                        textViewValue.append(" (DEMO)")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view but unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            broadcastReceiver,
            IntentFilter("measurement")
        )

        cameraSource = CameraSource(requireContext())


        // Request the camera permission if it is not granted yet; the camera itself is started in onResume.
        val rc = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (rc != PackageManager.PERMISSION_GRANTED) {
            // The grant path starts the camera here because onResume has already run without
            // permission; when it is already granted, onResume alone starts it.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    startCamera()
                }
            }.launch(Manifest.permission.CAMERA)
        }

        with(binding) {
            // photo button
            buttonPhoto.setDelayedOnClickListener(700L) {
                // The SAPL and serial text must be built before the picture is taken so they are
                // ready when the photo is saved.
                flag = false
                saveDataForPhoto()
                takePicture()
            }
            val oneShotMode = settings.oneShotMode
            imageView.isVisible = true
            // Registered before the request below, so the GET_CAR_VIEW_BITMAP value it then
            // receives is ignored and does not pop the screen.
            EventLiveData.get().observe(viewLifecycleOwner) {
                if (flag || it?.action == Action.GET_CAR_VIEW_BITMAP) return@observe
                flag = true
                // The camera lies over the report measurement screen, so going back reopens it.
                parentFragmentManager.popBackStack()
            }
            EventLiveData.get().value = Event(emptyList(), Action.GET_CAR_VIEW_BITMAP)
            // Shows the current shared bitmap at once; the CarViewLiveData observer redraws it
            // whenever that bitmap changes.
            imageView.setImageBitmap(ReportMeasurementFragment.bitmap)
            CarViewLiveData.get().observe(viewLifecycleOwner) {
                imageView.setImageBitmap(ReportMeasurementFragment.bitmap)
            }
        }
    }

    private fun startCamera() {
        // If starting fails, the source is released and dropped, so later takePicture calls and
        // resumes do nothing.
        cameraSource?.let {
            try {
                binding.cameraPreview.start(it)
            } catch (e: Exception) {
                it.release()
                cameraSource = null
            }
        }
    }

    private fun takePicture() {
        // A new PictureWriter is made for each picture and called with the captured bytes.
        cameraSource?.takePhoto { data -> PictureWriter(this)(data) }
    }

    /**
     * Decodes on the IO dispatcher, then sets the image back on the lifecycle scope's main thread;
     * a null decode result clears the image view.
     */
    fun processPhoto(file: File): Job = lifecycleScope.launch {
        val photo = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(file.path) }
        binding.imageView.setImageBitmap(photo)
        SavePhotoCoroutine(this@CameraFragment, file)(this)
    }

    // Builds the SAPL and serial number lines that go with the photo.
    fun saveDataForPhoto() {
        val appSettings = NApp.app.appSettings
        // Array order matches the mode values 0 to 3; a mode of -1 shows "-" instead.
        val saplModes = arrayOf(
            getString(R.string.settings_saple_mode1),
            getString(R.string.settings_saple_mode2),
            getString(R.string.settings_saple_mode3),
            getString(R.string.sapl_individual_extended)
        )
        // Place 0 uses the outside mode and thickness, any other place the inside ones.
        if (appSettings.activePlace == 0) {
            val mode: String = if (appSettings.saplMode == -1) "-" else saplModes[appSettings.saplMode]
            saplStatus = getString(R.string.sapl) + ": " + mode.lowercase()
            // Only modes 1 and 3 append a thickness: with unit 0, 125.7 becomes " (125" plus
            // micrometer text, otherwise it is converted to mils with two decimals and any comma
            // turned into a dot.
            if (listOf(1, 3).contains(appSettings.saplMode)) {
                val saplOutside = appSettings.saplOutside
                saplStatus += if (appSettings.measurementUnit == 0) {
                    " (" + String.format("%d", saplOutside.toInt()).replace(",", ".") +
                            getString(R.string.micrometer) + ")"
                } else {
                    " (" + String.format("%.2f", pl.alvenex.common.Utils.getMils(saplOutside)).replace(",", ".") +
                            getString(R.string.mils) + ")"
                }
            }
        } else {
            val mode: String = if (appSettings.saplModeInside == -1) "-" else saplModes[appSettings.saplModeInside]
            saplStatus = getString(R.string.sapl) + ": " + mode.lowercase()
            if (listOf(1, 3).contains(appSettings.saplModeInside)) {
                val saplInside = appSettings.saplInside
                saplStatus += if (appSettings.measurementUnit == 0) {
                    " (" + String.format("%d", saplInside.toInt()).replace(",", ".") +
                            getString(R.string.micrometer) + ")"
                } else {
                    " (" + String.format("%.2f", pl.alvenex.common.Utils.getMils(saplInside)).replace(",", ".") +
                            getString(R.string.mils) + ")"
                }
            }
        }
        // With a stored frame this gives "SN: " plus its serial and the device name; without one
        // it gives "SN: -, ".
        serialInfo = String.format(
            "SN: %s, %s",
            if (MainActivity.lastNexPTGDataFrame != null) MainActivity.lastNexPTGDataFrame!!.serialNumber else "-",
            if (MainActivity.lastNexPTGDataFrame != null) Device.getName(requireContext(), MainActivity.deviceType) else ""
        )
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again here, so a camera denied earlier starts once it is
        // granted.
        val rc = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        with (binding) {
            // Only the preview is stopped here; the source is kept so onResume can start it again.
            cameraPreview.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? BaseActivity)?.showFloatingView()
    }

    override fun onDestroy() {
        super.onDestroy()
        with(binding) {
            cameraPreview.stop()
        }
        // Dropping the source after release stops takePicture and startCamera from using it again.
        cameraSource?.release()
        cameraSource = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            broadcastReceiver
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The preview is stopped and started again with the same source, so it is set up afresh
        // after the change.
        with(binding) {cameraPreview.stop()}
        cameraSource?.let {
            binding.cameraPreview.start(it)
        }
    }
}

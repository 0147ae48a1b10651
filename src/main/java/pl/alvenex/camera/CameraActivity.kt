/*
 * Shows a camera preview with the latest measurement overlaid and saves photos on request.
 * Measurement text arrives as local broadcasts with action "measurement" and is written into the
 * value label. A button tap or a PICTURE event from EventLiveData calls takePhoto on the
 * CameraSource and passes the data to PictureCallbackLambda. processPhoto refreshes saplText and
 * deviceInfo, runs PhotoSaveJob, then re-enables the button. The preview runs between onResume and
 * onPause while the camera permission is granted, and the source is released in onDestroy.
 */
package pl.alvenex.camera

import app.camera.capture.PhotoSaveJob
import app.camera.capture.PictureCallbackLambda
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.launch
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity.Companion.demoMode
import pl.alvenex.activities.MainActivity.Companion.deviceType
import pl.alvenex.activities.MainActivity.Companion.lastNexPTGDataFrame
import pl.alvenex.activities.MainActivity.Companion.measurementType
import pl.alvenex.common.Utils
import pl.alvenex.databinding.ActivityCameraBinding
import pl.alvenex.extensions.setDelayedOnClickListener
import pl.alvenex.extensions.show
import pl.alvenex.manager.Action
import pl.alvenex.manager.EventLiveData
import pl.alvenex.model.Device
import pl.alvenex.model.Settings
import java.io.File
import java.util.Locale

class CameraActivity : AppCompatActivity() {

    lateinit var binding: ActivityCameraBinding

    val settings: Settings = NApp.app.appSettings
    var measurementText = "-"
    var saplText = "-"
    var deviceInfo = "-"

    var cameraSource: CameraSource? = null
    var previewRunning = false
    var oneShotMode = false

    /**
     * A null, empty or "-" value clears the label. Otherwise value and unit are joined directly,
     * so "120" and "µm" give "120µm, " followed by measurementType, with " (DEMO)" added in demo
     * mode.
     */
    private val broadcastReceiver = object: BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            val value = intent.getStringExtra("value")
            if (value == null || value.isEmpty() || value == "-") {
                binding.textViewValue.text = null
            } else {
                binding.textViewValue.text = "$value${intent.getStringExtra("unit")}, $measurementType"
                if (demoMode) binding.textViewValue.append(" (DEMO)")
            }
        }
    }

    /**
     * activePlace 0 reads saplMode and saplOutside, and any other value reads the inside pair. A
     * mode of -1 prints "-", and other modes index the four-entry saplModes array. Modes 1 and 3
     * also append the thickness. With measurementUnit 0, 85.7 truncates to "85" plus the
     * micrometer string; otherwise it is converted to mils with two decimals, and a comma is
     * turned into a dot.
     */
    fun saveDataForPhoto() {
        val saplModes = arrayOf(getString(R.string.settings_saple_mode1), getString(R.string.settings_saple_mode2), getString(R.string.settings_saple_mode3), getString(R.string.sapl_individual_extended))
        if (settings.activePlace == 0) {
            saplText = "${getString(R.string.sapl)}: ${(if (settings.saplMode == -1) "-" else saplModes[settings.saplMode]).lowercase(Locale.ROOT)}"
            if (listOf(1, 3).contains(settings.saplMode)) {
                val sapl = settings.saplOutside
                if (settings.measurementUnit == 0)
                    saplText += " (${"%d".format(sapl.toInt()).replace(",", ".")}${getString(R.string.micrometer)})"
                else
                    saplText += " (${"%.2f".format(Utils.getMils(sapl)).replace(",", ".")}${getString(R.string.mils)})"
            }
        }
        else {
            saplText = "${getString(R.string.sapl)}: ${(if (settings.saplModeInside == -1) "-" else saplModes[settings.saplModeInside]).lowercase(Locale.ROOT)}"
            if (listOf(1, 3).contains(settings.saplModeInside)) {
                val saplInside = settings.saplInside
                if (settings.measurementUnit == 0)
                    saplText += " (${"%d".format(saplInside.toInt()).replace(",", ".")}${getString(R.string.micrometer)})"
                else
                    saplText += " (${"%.2f".format(Utils.getMils(saplInside)).replace(",", ".")}${getString(R.string.mils)})"
            }
        }

        // Without a last data frame this yields "SN: -, " with an empty device name.
        deviceInfo = "SN: %s, %s".format(
            if (lastNexPTGDataFrame != null) lastNexPTGDataFrame!!.serialNumber else "-",
            if (lastNexPTGDataFrame != null) Device.getName(this, deviceType) else ""
        )
    }

    private fun takePicture() {
        // Does nothing when cameraSource is null, for example after startPreview has released it.
        cameraSource?.takePhoto { data -> PictureCallbackLambda(this)(data) }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity. saveDataForPhoto runs first so
     * the text fields are current when PhotoSaveJob runs.
     */
    fun processPhoto(file: File) = lifecycleScope.launch {
        saveDataForPhoto()
        PhotoSaveJob(this@CameraActivity, file).run()
        // Saved: the message goes and the button takes the next photo.
        binding.textViewMessage.visibility = View.GONE
        binding.buttonPhoto.isEnabled = true
    }

    fun startPreview() {
        cameraSource?.let {
            // If starting throws, the source is released and nulled. It is only created in
            // onCreate, so the preview and photos stay off until the activity is recreated.
            try {
                binding.cameraPreview.start(it)
            } catch (_: Exception) {
                it.release()
                cameraSource = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("measurement"))

        cameraSource = CameraSource(this)

        // On first launch, onResume's permission check fails, so the grant callback is what starts
        // the preview.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)  {
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean -> if (isGranted) startPreview() }.launch(Manifest.permission.CAMERA)
        }

        // The button stays disabled and the message visible until processPhoto finishes saving.
        binding.buttonPhoto.setDelayedOnClickListener(700L) {
            binding.buttonPhoto.isEnabled = false
            binding.textViewMessage.show()
            takePicture()
        }

        oneShotMode = settings.oneShotMode

        // The "picture"/"photo" voice command takes a photo like the button does.
        EventLiveData.get().observe(this) {
            if (it?.action == Action.PICTURE) takePicture()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The preview is stopped before its source is released.
        binding.cameraPreview.stop()
        cameraSource?.release()
        cameraSource = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    public override fun onPause() {
        super.onPause()
        // onResume starts the preview again if the permission is still granted.
        binding.cameraPreview.stop()
    }

    public override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startPreview()
    }

    companion object {
        const val NO_VALUE = 0
    }
}

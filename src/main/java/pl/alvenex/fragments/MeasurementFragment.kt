/*
 * Displays live readings from a NexPTGService device, converting each frame's value to whole
 * micrometres or two-decimal mils and colouring it by its interpretation index. Frames come in
 * through onNewData and go to showFrame. showFrame calls recordMeasurement when the frame carries
 * deviceSaveFlag, or in measurementMode 1 once the reading has stayed inside an accuracy window
 * long enough. recordMeasurement stores the reading, plays feedback and refreshes min, max,
 * average and count. Every frame is also sent as a local "measurement" broadcast. The values list,
 * stableValues, lastValue, lastChangeTime and holdDisplay are shared state that clearMeasurements
 * and recordMeasurement reset. Settings from NApp decide the modes sent to the service, the
 * device-specific colours and which controls are visible.
 */
package pl.alvenex.fragments

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alvenex.nexptgmodule.NexPTGDataFrame
import com.alvenex.nexptgmodule.NexPTGService
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import app.callbacks2.MeasurementClickListener
import app.callbacks2.MeasurementCommand
import app.callbacks2.MeasurementRunnable
import app.callbacks2.SaveEventHandler
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.BaseActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.databinding.FragmentMeasurementBinding
import pl.alvenex.dialogs.SaplDialog
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.extensions.showSnackBar
import pl.alvenex.extensions.umToMils
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.EventLiveData
import pl.alvenex.manager.addViewEvent
import pl.alvenex.manager.SimpleSettings
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Measurement
import pl.alvenex.model.Settings
import tasks.StatusNotifier

class MeasurementFragment : Fragment() {
    companion object {
        @JvmField
        var sharedFlag: Boolean = false

        fun newInstance() = MeasurementFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every view access goes through ?. so
     * frames or callbacks that arrive after the view is gone change nothing on screen.
     */
    var binding: FragmentMeasurementBinding? = null
    /**
     * Stays null until setBLEService runs. Until then connect, setModes and searchAndConnect calls
     * made through it do nothing.
     */
    var service: NexPTGService? = null
    /**
     * Filled by loadSettings from NApp.app.appSettings. Several places dereference it with !!, so
     * loadSettings must have run before updateModeText, the setModes calls or the reference-point
     * branch of showFrame.
     */
    var settings: Settings? = null
    /**
     * Written by showStatus just before StatusNotifier is posted with this fragment.
     */
    var loaderVisible: Boolean = false
    /**
     * Whole-micrometre value of the previous frame, truncated. showFrame compares each new value
     * against it to decide whether the reading is steady.
     */
    var lastValue: Int = 0
    /**
     * Time of the last jump beyond the accuracy window, or of the last saved reading. The
     * automatic save waits until enough time has passed since this moment.
     */
    var lastChangeTime: Long = 0
    /**
     * Loaded in onViewCreated and indexed with !! by frame.interpretation. Frames must not reach
     * showFrame before onViewCreated, and interpretation must be -1 or a valid index.
     */
    var interpretationNames: Array<String>? = null
    /**
     * Opened by initCamera only when Utils.isMarshmallow() is false. Released by releaseCamera and
     * onDestroyView.
     */
    var camera: Camera? = null
    var vibrator: Vibrator? = null
    /**
     * Obtained and given torchCallback in onResume on API 23 and above. onPause unregisters that
     * same callback.
     */
    var cameraManager: CameraManager? = null
    /**
     * Lets the battery icon refresh at most once every 30000 ms. onConnectionStatusChanged(1) sets
     * it to 0 so the first frame after connecting updates the icon at once.
     */
    var lastBatteryUpdate: Long = 0
    /**
     * Set when the Bluetooth receiver is registered in onViewCreated. onDestroyView unregisters
     * only when it is true, then clears it.
     */
    var receiverRegistered = false
    /**
     * Indexed by frame.interpretation. Index 1 is also used as the fixed colour for calibration
     * and reference frames.
     */
    var interpretationColors: IntArray? = null
    /**
     * Every recorded reading in whole micrometres. It is the only source for min, max, average and
     * count, and only clearMeasurements empties it.
     */
    val values: ArrayList<Int> = arrayListOf()
    /**
     * Consecutive readings that each stayed within the accuracy window of the previous frame. It
     * is cleared on any jump, on a -1 or infinite value, and after every save.
     */
    val stableValues : ArrayList<Int> = arrayListOf()
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Bound to the main looper, so the demo runnables posted here run on the UI thread.
     * onDestroyView removes all of them.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingState = 7
    /**
     * Set by recordMeasurement when the frame has a serial number and the mode is not 0. While it
     * is true, showFrame leaves the value, type, colour and interpretation views unchanged and
     * blocks the automatic save. Only a frame with value -1 or Float.MAX_VALUE clears it.
     */
    var holdDisplay = false
    var lastFrame: NexPTGDataFrame? = null
    /**
     * Last status passed to onConnectionStatusChanged. showFrame reads it but never writes it, so
     * every frame arriving while it is not 2 shows the connected status again.
     */
    var connectionStatus : Int = 0
    var torchCallback: CameraManager.TorchCallback? = null

    /**
     * Registered in onViewCreated for ACTION_STATE_CHANGED only. It reacts to the adapter state,
     * not to the device connection.
     */
    val bluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields BluetoothAdapter.ERROR, which matches none of the
                    // branches below, so nothing happens.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state) {
                        BluetoothAdapter.STATE_OFF -> {
                            // When the adapter reports off, true is passed to
                            // Utils.setBluetoothOn. The later STATE_ON broadcast is what starts
                            // the search in the branch below.
                            Utils.setBluetoothOn(requireContext(), true)
                            Log.e("BT", "BluetoothAdapter.STATE_OFF")
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            Log.e("BT", "BluetoothAdapter.STATE_TURNING_OFF")
                        }
                        BluetoothAdapter.STATE_ON -> {
                            // Demo mode never searches for a real device, even when Bluetooth
                            // comes back on.
                            if (!MainActivity.demoMode)
                                service?.searchAndConnect()
                            Log.e("BT", "BluetoothAdapter.STATE_ON")
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            Log.e("BT", "BluetoothAdapter.STATE_TURNING_ON")
                        }
                    }
                }
            }
        }
    }
    /**
     * Dismissed and cleared in onConfigurationChanged. showReferencePointSuccess passes the
     * measured value to it only while one is set.
     */
    var saplDialog: SaplDialog? = null

    /**
     * Resets the display to placeholders and empties both value lists and the stability trackers,
     * so the next min, max and average start from one reading. holdDisplay is left as it is.
     */
    fun clearMeasurements() {
        binding?.textViewType?.text = ""
        binding?.textViewValue?.text = "-"
        binding?.textViewLastMeasurement?.text = "-"
        binding?.textViewMinMeasurement?.text = "-"
        binding?.textViewMaxMeasurement?.text = "-"
        binding?.textViewAvgMeasurement?.text = "-"
        binding?.textViewCountMeasurement?.text = "-"
        binding?.textViewInterpretation?.text = ""
        stableValues.clear()
        values.clear()
        lastValue = 0
        lastChangeTime = 0
    }

    /**
     * Point 0 selects the first reference message and any other value the second. The confirming
     * button runs MeasurementCommand with code 6.
     */
    fun startSettingsReferencePoint(point: Int) {
        showDialog(
            null,
            getString(if (point == 0) R.string.alert_reference1 else R.string.alert_reference2),
            getString(R.string.cancel),
            getString(R.string.set),
            null,
            MeasurementCommand(this, 6)
        )
    }

    fun connect() {
        if (service != null && !MainActivity.demoMode) {
            service?.searchAndConnect()
        }
    }

    /**
     * Any failure of Camera.open is swallowed, leaving camera null. On Marshmallow and later
     * nothing is opened here.
     */
    fun initCamera() {
        if (!Utils.isMarshmallow()) {
            try {
                camera = Camera.open()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * applyDevice is true only from onViewCreated. Then a saved default device sets the colours
     * from settings.deviceType; otherwise the last frame seen by MainActivity decides. 3 is the
     * fallback type when either value is null.
     */
    fun loadSettings(applyDevice: Boolean) {
        settings = NApp.app.appSettings
        updateModeText()

        binding?.buttonMode?.text = getString(R.string.settings_measurement_type)
        binding?.buttonSAPL?.setText(R.string.sapl)

        if (applyDevice && settings?.hasDefaultDevice() == true) {
            applyDeviceColors(settings?.deviceType ?: 3)
        } else if (MainActivity.lastNexPTGDataFrame != null) {
            applyDeviceColors(MainActivity.lastNexPTGDataFrame?.deviceType ?: 3)
        }

        // activePlace 0 selects the outside mode and value and any other place the inside ones,
        // and both go to service.setModes. Only mode 2 tints the value circle here; other modes
        // keep the current tint.
        if (settings != null) {
            if (settings?.activePlace == 0) {
                if (settings?.saplMode == 2)
                    binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.button_color2), PorterDuff.Mode.MULTIPLY)

                service?.setModes(settings?.znEnabled!!, settings?.saplMode!!, settings?.activePlace!!, settings?.getSaplOutside()!!)
            } else {
                if (settings?.saplModeInside == 2)
                    binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.button_color2), PorterDuff.Mode.MULTIPLY)

                service?.setModes(settings?.znEnabled!!, settings?.saplModeInside!!, settings?.activePlace!!, settings?.getSaplInside()!!)
            }
        }
        // A saved default device is also pushed to MainActivity as its type and to the service as
        // the default device, on every call.
        if (settings?.hasDefaultDevice() == true) {
            (requireActivity() as MainActivity).setDeviceType(settings?.deviceType ?: 3)
            service?.setDefaultDevice(settings?.defaultDevice)
        }
    }

    /**
     * Per-frame display path. It applies forced modes, updates the battery at most every 30 s,
     * formats the value, handles device-flagged saves, handles no-reading values, tracks stability
     * for the automatic save, broadcasts, then draws the interpretation and calibration overlays.
     * A null frame changes nothing.
     */
    fun showFrame(frame: NexPTGDataFrame?) {
        if (frame != null) {
            if (frame.saplMode == 2)
                binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.button_color2), PorterDuff.Mode.MULTIPLY)

            // Forcing measurementMode 0 here only changes the in-memory settings and is not saved.
            // This applies while the report screen is active and for device types 3 and 4.
            if (ReportMeasurementFragment.isActive())
                settings?.measurementMode = 0

            if (frame.deviceType == 3 || frame.deviceType == 4)
                settings?.measurementMode = 0

            if (System.currentTimeMillis() - lastBatteryUpdate > 30000) {
                // The drawable name is built from batteryLevel, for example level 3 gives
                // "ic_battery_3_24dp", and looked up by name at run time.
                binding?.imageViewBattery?.setImageResource(resources.getIdentifier(String.format(Locale.getDefault(), "ic_battery_%d_24dp", frame.batteryLevel), "drawable", requireContext().packageName))
                // A battery percent of 0 or less shows "-" instead of a number.
                if (frame.batteryPercent > 0)
                    binding?.textViewBattery?.text = String.format(Locale.getDefault(), "%d%%", frame.batteryPercent)
                else
                    binding?.textViewBattery?.text = "-"
                lastBatteryUpdate = System.currentTimeMillis()
            }

            // Interpretation -1 keeps the default interpretation_color1. Any other value picks
            // from interpretationColors.
            var color = resources.getColor(R.color.interpretation_color1)
            if (frame.interpretation != -1)
                color = interpretationColors!![frame.interpretation]

            var valueText: String
            var unit: String
            // Always whole micrometres whatever unit is shown; it is sent as the valueUm extra.
            // toInt truncates, so 123.7 becomes "123".
            var um: String = String.format("%d", frame.value.toInt())

            // Unit 0 shows truncated micrometres, for example 123.7 becomes "123". Any other unit
            // shows mils from Utils.getMils with two decimals, formatted in the default locale.
            if (settings?.measurementUnit == 0) {
                valueText = String.format("%d", frame.value.toInt())
                unit = "μm"
            } else {
                valueText = String.format("%.2f", Utils.getMils(frame.value))
                unit = "mils"
            }

            // Material types 0, 1 and 2 map to the Fe, Al and Zn strings, and any other type gives
            // an empty label. showMaterial false blanks the label whatever the type.
            var type = when (frame.materialType) {
                0 -> getString(R.string.measurement_type_fe)
                1 -> getString(R.string.measurement_type_al)
                2 -> getString(R.string.measurement_type_zn)
                else -> {
                    ""
                }
            }
            if (!frame.showMaterial)
                type = ""

            // In measurementMode 1 the device flag is cleared, so only the stability rule further
            // down saves readings in that mode.
            if (settings?.measurementMode == 1)
                frame.deviceSaveFlag = false

            // Device-flagged frames are recorded and broadcast with saved and autosave both true.
            // This runs before the -1 and infinity checks and before the reference-point
            // adjustment, so it uses the plain value text.
            if (frame.deviceSaveFlag) {
                recordMeasurement(frame, frame.interpretation, frame.materialType)
                broadcastMeasurement(
                    true,
                    valueText,
                    um,
                    unit,
                    type,
                    frame.materialType,
                    frame.saplMode,
                    color,
                    true,
                    frame.interpretation
                )
            }

            // -1 shows "-" and Float.MAX_VALUE shows "∞". Either one releases holdDisplay,
            // restores the mode tint, drops the stability run and broadcasts an unsaved frame with
            // colour 0 and no unit or type.
            if (frame.value == -1F || frame.value == Float.MAX_VALUE) {
                var msg = "-"
                if (frame.value == Float.MAX_VALUE)
                    msg = "∞"
                holdDisplay = false
                binding?.textViewType?.text = ""
                binding?.textViewValue?.text = msg
                binding?.textViewInterpretation?.text = ""

                if (frame.saplMode == 2)
                    binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.button_color2), PorterDuff.Mode.MULTIPLY)
                else
                    binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.interpretation_color1), PorterDuff.Mode.MULTIPLY)

                stableValues.clear()
                broadcastMeasurement(
                    false,
                    msg,
                    msg,
                    "",
                    "",
                    0,
                    frame.saplMode,
                    0,
                    false,
                    frame.interpretation
                )
            } else {
                // With a reference point, the difference is shown instead of the value, with "+"
                // only when positive. In micrometres 150 against 120 gives "+30" and 110 gives
                // "-10". The check uses the truncated difference, so 0.7 shows "0". In mils the
                // reference is subtracted from the mils value directly.
                if (settings?.referencePointOn == true) {
                    if (settings?.measurementUnit == 0) {
                        val ref = frame.value - settings?.referencePointValue!!.toFloat()
                        if (ref.toInt() > 0) {
                            valueText = String.format("+%d", ref.toInt())
                        } else {
                            valueText = String.format("%d", ref.toInt())
                        }
                    } else {
                        val ref = Utils.getMils(frame.value) - settings?.referencePointValue!!
                        if (ref > 0) {
                            valueText = String.format("+%.2f", ref)
                        } else {
                            valueText = String.format("%.2f", ref)
                        }
                    }
                }

                // The unit is appended and shrunk to half size. For "123μm" the span covers the
                // last two characters. Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                val valueWithUnit = String.format("%s%s", valueText, unit)
                val spannableString = SpannableString(valueWithUnit)
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    spannableString.length - unit.length,
                    spannableString.length,
                    33
                )

                // While holdDisplay is true the previously held value stays on screen, though the
                // frame is still broadcast below.
                if (!holdDisplay) {
                    binding?.textViewValue?.text = spannableString
                    binding?.textViewType?.text = type
                }

                // Tolerance grows with thickness: above 1500 it is 30, above 1000 it is 20, above
                // 400 it is 10, otherwise 5. The bounds are exclusive, so exactly 1500 gets 20.
                val accuracy: Int =
                    if (frame.value > 1500F) {
                        30
                    } else if (frame.value > 1000F) {
                        20
                    }
                    else if (frame.value > 400F) {
                        10
                    } else {
                        5
                    }

                // The new value is compared with the previous frame's truncated value. With
                // lastValue 200, 203.9 differs by 3.9, which is under 5, so 203 is appended. 206
                // differs by 6, which clears the run and restarts the timer.
                if (abs(lastValue - frame.value) < accuracy)
                    stableValues.add(frame.value.toInt())
                else {
                    stableValues.clear()
                    lastChangeTime = System.currentTimeMillis()
                }

                lastValue = frame.value.toInt()

                // In automatic mode a reading is saved once it has stayed steady long enough
                val stable = !frame.idle && frame.value > 0 &&
                        !holdDisplay &&
                        settings?.measurementMode == 1 &&
                        stableValues.size > 5 && (System.currentTimeMillis() - lastChangeTime > (if (frame.materialType == 2) 800 else 500))

                // The circle follows the interpretation colour only while nothing is held, and
                // never for interpretation -1.
                if (!holdDisplay && frame.interpretation != -1) {
                    color = interpretationColors!![frame.interpretation]
                    binding?.imageViewValueColor?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }

                // stable needs a non-idle positive value, no hold, mode 1, more than five close
                // readings in a row and over 800 ms since the last jump for material 2, or 500 ms
                // otherwise. After a save, recordMeasurement clears the run, so a steady reading
                // is saved again only after a fresh run, unless holdDisplay blocks it.
                if (frame.showMaterial && stable) {
                    recordMeasurement(frame, frame.interpretation, frame.materialType)
                    broadcastMeasurement(
                        true,
                        valueText,
                        um,
                        unit,
                        type,
                        frame.materialType,
                        frame.saplMode,
                        color,
                        false,
                        frame.interpretation
                    )
                } else {
                    // Every frame that is not auto-saved is still broadcast with saved false, so
                    // listeners see each live value.
                    broadcastMeasurement(
                        false,
                        valueText,
                        um,
                        unit,
                        type,
                        frame.materialType,
                        frame.saplMode,
                        color,
                        false,
                        frame.interpretation
                    )
                }

                // The range line is shown only when not held, the mode is not 2 and there is an
                // interpretation. With from 100 and to 0 in micrometres it reads "(100μm - -μm)".
                // If both bounds are 0 the range is empty and only the name and a newline remain.
                if (!holdDisplay) {
                    if (frame.saplMode != 2 && frame.interpretation != -1) {
                        val from = frame.from
                        val to = if (frame.to == 0) "-" else frame.to
                        var range = "($from$unit - $to$unit)"
                        if (settings?.measurementUnit == 1) {
                            range =
                                if (frame.to == 0) String.format("(%.2f%s - -%s)", Utils.getMils(frame.from * 1F), unit, unit)
                                else String.format("(%.2f%s - %.2f%s)", Utils.getMils(frame.from * 1F), unit, Utils.getMils(frame.to * 1F), unit)
                        }
                        if (frame.from == 0 && frame.to == 0)
                            range = ""
                        val infoText = interpretationNames!![frame.interpretation] + "\n" + range
                        val infoHighlighted = SpannableString(infoText)
                        // Only the range part after the name is drawn at 70% size. With an empty
                        // range the span covers nothing.
                        infoHighlighted.setSpan(
                            RelativeSizeSpan(0.7f),
                            infoHighlighted.length - range.length,
                            infoHighlighted.length,
                            33
                        )
                        binding?.textViewInterpretation?.text = infoHighlighted
                    } else {
                        binding?.textViewInterpretation?.text = ""
                    }
                }

                // Calibration and reference frames override whatever was drawn above, even while
                // the display is held. They show "-" with colour index 1, or button_color2 in mode
                // 2. recordMeasurement ignores such frames.
                if (frame.calibration || frame.reference) {
                    binding?.textViewValue?.text = "-"
                    binding?.textViewType?.text = null
                    binding?.textViewInterpretation?.text = ""
                    binding?.imageViewValueColor?.setColorFilter(
                        interpretationColors!![1],
                        PorterDuff.Mode.MULTIPLY
                    )

                    if (frame.saplMode == 2)
                        binding?.imageViewValueColor?.setColorFilter(
                            resources.getColor(R.color.button_color2),
                            PorterDuff.Mode.MULTIPLY
                        )
                }
            }

            // Any frame arriving while the stored status is not 2 shows connected and refreshes
            // the mode text. Because connectionStatus is not changed here, this repeats on every
            // frame until status 2 arrives.
            if (connectionStatus != 2) {
                showStatus(R.string.connected, false)
                updateModeText()
            }
        }
    }

    /**
     * Landscape puts linear1 and linear2 side by side with equal weights, moves linearTop1 to the
     * top of linear2 and hides viewMin and viewMax. Portrait stacks them: linear1 takes the spare
     * height, linear2 wraps its content, and linearTop1 moves back to linear1. The casts need a
     * live binding.
     */
    fun applyOrientation(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.root?.orientation = LinearLayout.HORIZONTAL
            binding?.linear1?.layoutParams = (binding?.linear1?.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = 1F
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding?.linear2?.layoutParams = (binding?.linear2?.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = 1F
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            (binding?.linearTop1?.parent as LinearLayout).removeView(binding?.linearTop1)
            // linearTop1 is detached from its current parent first, because addView refuses a
            // child that already has a parent.
            binding?.linear2?.addView(binding?.linearTop1, 0)
            binding?.viewMin?.visibility = View.GONE
            binding?.viewMax?.visibility = View.GONE
        } else {
            binding?.root?.orientation = LinearLayout.VERTICAL
            binding?.linear1?.layoutParams = (binding?.linear1?.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                weight = 1F
                height = 0
            }
            binding?.linear2?.layoutParams = (binding?.linear2?.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                weight = 0F
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            (binding?.linearTop1?.parent as LinearLayout).removeView(binding?.linearTop1)
            binding?.linear1?.addView(binding?.linearTop1, 0)
            binding?.viewMin?.visibility = View.VISIBLE
            binding?.viewMax?.visibility = View.VISIBLE
        }
    }

    /**
     * Records positive values only, with no display update beyond the statistics and no broadcast.
     * Zero or negative values are dropped.
     */
    fun showFrameFromService(frame: NexPTGDataFrame?) {
        if (frame != null && frame.value > 0)
            recordMeasurement(frame, frame.interpretation, frame.materialType)
    }

    fun onCalibrationSuccess() {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        val msg = getString(R.string.calibration_success)
        showSnackBar(msg, null, binding?.buttonFlashlight)
    }

    /**
     * States -1 and 1 offer a retry dialog using MeasurementCommand codes 3 and 4, plus an error
     * snackbar, except in demo mode. State 0 adopts the new device type. Other states do nothing.
     */
    fun onConfigDataDownloadEnded(state: Int, deviceType: Int) {
        if (activity == null)
            return

        when (state) {
            -1,
            1 -> {
                if (!MainActivity.demoMode) {
                    showDialog(null, getString(R.string.alert_no_characteristics), getString(R.string.close), getString(R.string.download), null, MeasurementCommand(this, 3), MeasurementCommand(this, 4), {}, null, false)
                    showErrorSnackBar(getString(R.string.error_internet_connection))
                }
            }
            0 -> {
                // The forced mode check reads the service's device type, while the rest of this
                // branch uses the deviceType argument.
                if (service?.deviceType == 3 || service?.deviceType == 4) {
                    settings?.measurementMode = 0
                    settings?.save(requireActivity())
                    loadSettings(false)
                }

                if (activity != null) {
                    // The new type is applied to the colours, saved to settings and re-sent to the
                    // service as modes for the active place, then passed to MainActivity.
                    applyDeviceColors(deviceType)
                    settings?.deviceType = deviceType
                    settings?.save(requireActivity())
                    if (settings != null) {
                        if (settings?.activePlace == 0) {
                            service?.setModes(
                                settings?.znEnabled!!,
                                settings?.saplMode!!,
                                settings?.activePlace!!,
                                settings?.getSaplOutside()!!
                            )
                        } else {
                            service?.setModes(
                                settings?.znEnabled!!,
                                settings?.saplModeInside!!,
                                settings?.activePlace!!,
                                settings?.getSaplInside()!!
                            )
                        }
                    }
                    (activity as MainActivity?)?.setDeviceType(deviceType)
                }
            }
        }
    }

    /**
     * After the layout is rebuilt for the new orientation, any open SAPL dialog is dismissed and
     * the reference to it dropped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig)
        saplDialog?.dismiss()
        saplDialog = null
    }

    /**
     * Ignored while detached, though the status is stored first only when attached. Statuses
     * outside 0 to 4 are stored but show nothing. Connecting (1) forces the next battery update,
     * and found (4) also opens the no-device dialog.
     */
    fun onConnectionStatusChanged(status: Int) {
        if (activity == null)
            return

        connectionStatus = status

        when (status) {
            0 -> showStatus(R.string.searching, true)
            1 -> {
                lastBatteryUpdate = 0
                showStatus(R.string.connecting, true)
            }
            2 -> {
                Utils.playSound(requireContext(), R.raw.titan)
                showStatus(R.string.connected, false)
                updateModeText()
            }
            3 -> {
                Utils.playSound(requireContext(), R.raw.titan)
                showStatus(R.string.disconnected, false)
            }
            4 -> {
                showStatus(R.string.device_not_found, false)
                showNoDeviceDialogMessage()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main, menu)
        // Icons are tinted black only for device type 6 in day mode, and white in every other
        // case.
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.setColorFilter(
                if (MainActivity.deviceType == 6 && !NApp.app.appSettings.nightMode) Color.BLACK else Color.WHITE,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeasurementBinding.inflate(inflater, container, false)
        // Without this call onCreateOptionsMenu would never be invoked for this fragment.
        setHasOptionsMenu(true)

        return binding!!.root
    }

    /**
     * binding is nulled before the receiver and handler cleanup, so anything still queued touches
     * no views. Removing all callbacks stops pending demo runnables.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        camera?.release()
        camera = null
        handler.removeCallbacksAndMessages(null)
        if (receiverRegistered) {
            receiverRegistered = false
            requireActivity().unregisterReceiver(bluetoothReceiver)
        }
    }

    fun onDeviceType(deviceType: Int) {
        if (activity != null)
            applyDeviceColors(deviceType)
    }

    /**
     * Settings are reloaded each time the fragment is shown again, so changes made on other
     * screens take effect.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden == false)
            loadSettings(false)
    }

    /**
     * Entry point for live frames. Frames that arrive while the fragment is detached are dropped.
     */
    fun onNewData(frame: NexPTGDataFrame?) {
        if (activity != null)
            showFrame(frame)
    }

    /**
     * Only the calibration item is handled here, and the superclass result is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_calibration)
            showDialogStartCalibrationStep1()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs with onResume, which registered the torch callback only on API 23 and above.
     */
    override fun onPause() {
        super.onPause()
        if (cameraManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                cameraManager?.unregisterTorchCallback(torchCallback!!)
        }
    }

    /**
     * Torch registration failures are printed and ignored. Settings are reloaded on every resume
     * regardless.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
                torchCallback = MeasurementTorchCallback(this)
                cameraManager?.registerTorchCallback(torchCallback!!, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadSettings(false)
    }

    /**
     * The order matters: colour and name arrays must exist before any frame is shown, click codes
     * 0 to 5 go to MeasurementClickListener, and loadSettings(true) must run before the settings!!
     * read below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { it.addViewEvent(AnalyticsViewEvents.MeasurementView) }

        interpretationColors = resources.getIntArray(R.array.color_interpretations)
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        interpretationNames = resources.getStringArray(R.array.interpretations)

        binding?.buttonClearMeasurement?.setOnClickListener(MeasurementClickListener(this, 0))
        binding?.imageViewValueColor?.adjustViewBounds = true
        binding?.buttonSAPL?.setOnClickListener(MeasurementClickListener(this, 1))
        binding?.buttonMode?.setOnClickListener(MeasurementClickListener(this, 2))
        binding?.buttonSave?.setOnClickListener(MeasurementClickListener(this, 3))

        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        requireActivity().registerReceiver(bluetoothReceiver, intentFilter)
        receiverRegistered = true
        // The flashlight button is shown only on hardware that reports FEATURE_CAMERA_FLASH.
        binding?.buttonFlashlight?.visibility = if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.GONE
        binding?.buttonFlashlight?.setOnClickListener(MeasurementClickListener(this, 4))
        binding?.imageButtonNewReport?.setOnClickListener(MeasurementClickListener(this, 5))

        loadSettings(true)

        // Only the first matching case runs: the Bluetooth scan and connect permissions on API 31
        // and above, then fine location, then a location-off notice. A search starts here only
        // when all of these pass, a service is set and demo mode is off. Both requests use code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !Utils.hasPermission(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            )
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ),
                2
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.hasPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isLocationEnabled(activity)) {
            showDialog(
                null,
                getString(R.string.alert_location_is_off),
                null,
                getString(R.string.ok)
            )
        } else if (service != null && !MainActivity.demoMode) {
            service?.searchAndConnect()
        }

        // Picks the outside or inside mode for the initial tint: mode 2 uses button_color2 and
        // every other mode interpretation_color1.
        val sapl = if (settings?.activePlace == 0) settings!!.saplMode else settings!!.saplModeInside

        when (sapl) {
            2 -> binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.button_color2), PorterDuff.Mode.MULTIPLY)
            else -> binding?.imageViewValueColor?.setColorFilter(resources.getColor(R.color.interpretation_color1), PorterDuff.Mode.MULTIPLY)
        }

        applyOrientation(resources.configuration)

        // Observing with viewLifecycleOwner ties SaveEventHandler to the view, so it stops
        // receiving events after onDestroyView.
        EventLiveData.get().observe(viewLifecycleOwner, SaveEventHandler(this))
    }

    /**
     * Calibration and reference frames are never recorded. Otherwise it may hold the display,
     * gives sound and vibration feedback, builds and stores a Measurement, recomputes the
     * statistics, restarts the stability run and counts uses of SAPL modes 1 and 3.
     */
    fun recordMeasurement(frame: NexPTGDataFrame, valueInterpretation: Int, materialType: Int) {
        if (frame.calibration || frame.reference)
            return

        // With no settings loaded, or any mode other than 0, a frame with a serial number freezes
        // the display until a -1 or infinite value arrives.
        if (frame.serialNumber != -1L && (settings == null || settings?.measurementMode != 0))
            holdDisplay = true
        if (!MainActivity.demoMode) {
            // Interpretations 0 and 1 play sound1 with a 200 ms vibration, and so does -1. 2 and 3
            // play sound2 with 500 ms, and 4 and above play sound3 with 2000 ms. Interpretation 0
            // also issues a 1000 ms vibration first.
            if (valueInterpretation == 0)
                vibrator?.vibrate(1000)
            when {
                valueInterpretation < 2 -> {
                    Utils.playSound(requireContext(), R.raw.sound1)
                    vibrator?.vibrate(200)
                }
                valueInterpretation < 4 -> {
                    Utils.playSound(requireContext(), R.raw.sound2)
                    vibrator?.vibrate(500)
                }
                else -> {
                    Utils.playSound(requireContext(), R.raw.sound3)
                    vibrator?.vibrate(2000)
                }
            }
        }

        // The stored value is the truncated micrometre value, so 123.7 becomes 123.0. Material 0
        // is named Fe and 2 is named Zn; any other type, including unknown ones, is named Al.
        val measurement = Measurement()
        values.add(frame.value.toInt())
        measurement.timestamp = System.currentTimeMillis()
        measurement.date = dateFormat.format(measurement.timestamp)
        measurement.materialType = materialType
        measurement.place = settings?.activePlace ?: 0
        measurement.materialTypeName = if (materialType == 0) "Fe" else "Al"
        if (frame.materialType == 2)
            measurement.materialTypeName = "Zn"
        measurement.value = frame.value.toInt().toFloat()
        measurement.valueInterpretation = valueInterpretation

        // Without an open report the measurement goes under report id 1.
        if (MainActivity.report != null) {
            measurement.reportId = MainActivity.report!!.id
        } else {
            measurement.reportId = 1
        }

        // While the report screen is active nothing is written here. Otherwise a fresh
        // DataDBHelper stores the measurement with the service's device type, or 3 when there is
        // no service, and is closed right after.
        if (!ReportMeasurementFragment.isActive()) {
            val db = DataDBHelper(requireContext())
            db.addMeasurement(measurement, if (service != null) service?.deviceType!! else 3)
            db.close()
        }

        // values was just appended to, so it is never empty here and both loops find a real
        // minimum and maximum.
        var min = Integer.MAX_VALUE
        for (measurementValue in values) {
            if (measurementValue < min)
                min = measurementValue
        }
        var max = -Integer.MAX_VALUE
        for (measurementValue in values) {
            if (measurementValue > max)
                max = measurementValue
        }

        // The micrometre average uses integer division, so 100 and 101 give 100. The mils average
        // converts each value with umToMils before dividing, while last, min and max use
        // Utils.getMils.
        if (settings?.measurementUnit == 0) {
            var avg = 0
            for (measurementValue in values) {
                avg += measurementValue
            }
            avg /= values.size

            binding?.textViewLastMeasurement?.text = String.format(Locale.getDefault(), "%dμm", frame.value.toInt())
            binding?.textViewMinMeasurement?.text = String.format(Locale.getDefault(), "%dμm", min)
            binding?.textViewMaxMeasurement?.text = String.format(Locale.getDefault(), "%dμm", max)
            binding?.textViewAvgMeasurement?.text = String.format(Locale.getDefault(), "%dμm", avg)
        } else {
            var avg = 0F
            for (measurementValue in values) {
                avg += umToMils(measurementValue)
            }
            avg /= values.size

            binding?.textViewLastMeasurement?.text = String.format(Locale.getDefault(), "%.2fmils", Utils.getMils(frame.value.toInt().toFloat()))
            binding?.textViewMinMeasurement?.text = String.format(Locale.getDefault(), "%.2fmils", Utils.getMils(min.toFloat()))
            binding?.textViewMaxMeasurement?.text = String.format(Locale.getDefault(), "%.2fmils", Utils.getMils(max.toFloat()))
            binding?.textViewAvgMeasurement?.text = String.format(Locale.getDefault(), "%.2fmils", avg)
        }
        binding?.textViewCountMeasurement?.text = String.format(Locale.getDefault(), "%d", values.size)

        // Restarting the run means the automatic save needs a new steady stretch before saving
        // again.
        stableValues.clear()
        lastChangeTime = System.currentTimeMillis()

        // Only the outside saplMode is checked, not saplModeInside. The count is kept in
        // SimpleSettings under "saplCount". When a stored 249 becomes 250, the alert is shown and
        // 0 is stored instead.
        if (listOf(1,3).contains(settings?.saplMode)) {
            var saplCount = (activity?.let { SimpleSettings.getIntValue(it, "saplCount") } ?: 0) + 1
            if (saplCount == 250) {
                showDialog(null, getString(R.string.sapl_too_many_times_alert), null, getString(R.string.ok))
                saplCount = 0
            }
            activity?.let { SimpleSettings.setIntValue(it, "saplCount", saplCount) }
        }
    }

    /**
     * Sends a local "measurement" intent, seen only by receivers in this process. saved tells
     * listeners whether the frame was recorded, and autosave is true only on the device-flag path.
     * requireContext needs the fragment to be attached.
     */
    fun broadcastMeasurement(saved: Boolean, value: String, valueUm: String, unit: String, type: String, materialType: Int, saplMode: Int, color: Int, autoSave: Boolean, interpretation: Int) {
        Intent("measurement").apply {
            putExtra("value", value)
            putExtra("valueUm", valueUm)
            putExtra("unit", unit)
            putExtra("color", color)
            putExtra("interpretation", interpretation)
            putExtra("saplMode", saplMode)
            putExtra("typeName", type)
            putExtra("type", materialType)
            putExtra("saved", saved)
            putExtra("autosave", autoSave)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(this)
        }
    }

    /**
     * Sets the card backgrounds for night or day mode, then gives device 6 transparent cards over
     * carbon images and a black status bar. Other types get plain cards and accent-tinted icons.
     * After that it restores visibility, resets modes that are not allowed, and labels the device
     * type.
     */
    fun applyDeviceColors(deviceType: Int) {
        if (settings?.nightMode == true) {
            binding?.cardTop?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.no_so_black))
            binding?.cardBottom?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.no_so_black))
        } else {
            binding?.cardTop?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding?.cardBottom?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        when (deviceType) {
            6 -> {
                binding?.cardBottom?.setCardBackgroundColor(Color.TRANSPARENT)
                binding?.cardTop?.setCardBackgroundColor(Color.TRANSPARENT)
                activity?.window?.statusBarColor = Color.BLACK

                if (settings?.nightMode == true) {
                    binding?.imageCardBottom?.setImageResource(R.drawable.card_bg_carbon_dark)
                    binding?.imageCardTop?.setImageResource(R.drawable.card_bg_carbon_dark)
                    binding?.imageViewBattery?.setColorFilter(Color.WHITE)
                    binding?.imageViewStatus?.setColorFilter(Color.WHITE)
                } else {
                    binding?.imageCardBottom?.setImageResource(R.drawable.card_bg_carbon_light)
                    binding?.imageCardTop?.setImageResource(R.drawable.card_bg_carbon_light)
                    binding?.imageViewBattery?.setColorFilter(Color.BLACK)
                    binding?.imageViewStatus?.setColorFilter(Color.BLACK)
                }

                activity?.let {
                    val color = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.carbon_blue))
                    binding?.buttonClearMeasurement?.backgroundTintList = color
                    binding?.buttonFlashlight?.backgroundTintList = color
                    binding?.buttonMode?.backgroundTintList = color
                    binding?.buttonSAPL?.backgroundTintList = color
                    binding?.buttonSave?.backgroundTintList = color
                    binding?.imageButtonNewReport?.backgroundTintList = color
                    binding?.buttonClearMeasurement?.backgroundTintList = color
                    binding?.buttonClearMeasurement?.strokeColor = color
                    binding?.buttonClearMeasurement?.iconTint = ColorStateList.valueOf(Color.WHITE)
                }
            }
            else -> {
                binding?.imageCardBottom?.setImageDrawable(null)
                binding?.imageCardTop?.setImageDrawable(null)

                activity?.let {
                    it.window.statusBarColor = ContextCompat.getColor(it, R.color.colorPrimary)
                    val accent = ContextCompat.getColor(it, R.color.accent);
                    binding?.imageViewBattery?.setColorFilter(accent)
                    binding?.imageViewStatus?.setColorFilter(accent)
                }

                activity?.let {
                    binding?.imageButtonNewReport?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color3))
                    binding?.buttonFlashlight?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color2))
                    binding?.buttonMode?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color1))
                    binding?.buttonSAPL?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color1))
                    binding?.buttonSave?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color3))
                    binding?.buttonClearMeasurement?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.white))
                    binding?.buttonClearMeasurement?.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color3))
                    binding?.buttonClearMeasurement?.iconTint = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.button_color3))
                }
            }
        }

        // Everything is made visible first, because the device-type branches below hide parts
        // again for some types.
        binding?.linearInfos?.visibility = View.VISIBLE
        binding?.buttonClearMeasurement?.visibility = View.VISIBLE
        binding?.imageButtonNewReport?.visibility = View.VISIBLE
        binding?.linearInfos?.visibility = View.VISIBLE
        binding?.buttonMode?.visibility = View.VISIBLE

        // Outside demo mode, SAPL mode 3 is kept only on device 6. Elsewhere it is reset to 0, the
        // mode text is refreshed and the change is saved.
        if (settings?.saplMode == 3 && !MainActivity.demoMode && deviceType != 6) {
            settings?.saplMode = 0
            updateModeText()
            settings?.save(requireContext())
        }

        if (settings?.saplModeInside == 3 && !MainActivity.demoMode && deviceType != 6) {
            settings?.saplModeInside = 0
            updateModeText()
            settings?.save(requireContext())
        }

        // Outside demo mode, mode 1 is kept only for device types 6, 2 and 0, in both places. For
        // every other type the settings are saved even if nothing changed.
        if (!MainActivity.demoMode && !listOf(6, 2, 0).contains(deviceType)) {
            if (settings?.saplMode == 1)
                settings?.saplMode = 0
            if (settings?.saplModeInside == 1)
                settings?.saplModeInside = 0

            updateModeText()
            settings?.save(requireContext())
        }

        // Types 1, 3, 4 and 5 force the outside place and save it. Types 3 and 4 also use
        // INVISIBLE, which keeps the space the extras take up. For type 5 the label ends as
        // standard_plus_mode.
        when (deviceType) {
            2 -> binding?.textViewDeviceType?.setText(R.string.professional_mode)
            0 -> binding?.textViewDeviceType?.setText(R.string.advanced_mode)
            1 -> {
                settings?.activePlace = 0
                settings?.save(requireActivity())

                binding?.imageButtonNewReport?.visibility = View.GONE
                binding?.textViewDeviceType?.setText(R.string.basic_mode)
            }
            3, 4 -> {
                settings?.activePlace = 0
                settings?.save(requireActivity())

                binding?.imageButtonNewReport?.visibility = View.GONE
                binding?.linearInfos?.visibility = View.INVISIBLE
                binding?.buttonMode?.visibility = View.INVISIBLE
                binding?.buttonClearMeasurement?.visibility = View.INVISIBLE
                binding?.textViewDeviceType?.setText(R.string.eco_mode)

                if (deviceType == 4)
                    binding?.textViewDeviceType?.setText(R.string.eco_plus_mode)
            }
            5 -> {
                settings?.activePlace = 0
                settings?.save(requireActivity())
                binding?.imageButtonNewReport?.visibility = View.GONE
                binding?.textViewDeviceType?.setText(R.string.basic_mode)
                binding?.textViewDeviceType?.setText(R.string.standard_plus_mode)
            }
            6 -> binding?.textViewDeviceType?.setText(R.string.carbon)
        }

        // In demo mode the device label is blanked whatever type was applied.
        if (MainActivity.demoMode)
            binding?.textViewDeviceType?.text = null
    }

    /**
     * Also resets the flashlight icon, even when no camera was open.
     */
    fun releaseCamera() {
        camera?.release()
        camera = null
        binding?.buttonFlashlight?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_highlight_off)
    }

    /**
     * The save button is hidden in measurementMode 1 and shown otherwise. The mode label comes
     * from the active place's SAPL mode, and unknown modes give an empty label.
     */
    fun updateModeText() {
        val measurementMode = settings?.measurementMode

        if (settings?.measurementMode == 1) {
            binding?.buttonSave?.visibility = View.GONE
        } else {
            binding?.buttonSave?.visibility = View.VISIBLE
        }

        val sapl = if (settings?.activePlace == 0) settings?.saplMode else settings?.saplModeInside
        var modeText = when (sapl) {
            0 -> getString(R.string.settings_saple_mode1)
            1 -> getString(R.string.settings_saple_mode2)
            2 -> getString(R.string.settings_saple_mode3)
            3 -> getString(R.string.sapl_individual_extended)
            else -> ""
        }

        val outside = if (settings!!.activePlace == 0) settings!!.getSaplOutside() else settings!!.getSaplInside()
        val saplMode = if (settings!!.activePlace == 0) settings!!.saplMode else settings!!.saplModeInside
        // Modes 1 and 3 append the active place's SAPL value in the current unit. For example,
        // 120.4 in micrometres adds " (120" followed by the micrometer string.
        if (saplMode in arrayListOf(1, 3)) {
            val referenceText = if (settings?.measurementUnit == 0) " (${String.format(Locale.getDefault(), "%d", outside.toInt())}${getString(R.string.micrometer)})" else " (${String.format(Locale.getDefault(), "%.2f", Utils.getMils(outside))}${getString(R.string.mils)})"
            modeText += referenceText
        }

        binding?.textViewMode?.let {
            val place = getString(if (settings?.activePlace == 0) R.string.settings_measurement_place_outside else R.string.INSIDE)
            // measurementMode 0 takes the settings_measurement_type_auto text, and any other value
            // takes settings_measurement_type_single.
            val type = getString(if (measurementMode == 0) R.string.settings_measurement_type_auto else R.string.settings_measurement_type_single)

            it.text = String.format("%s: %s\n%s: %s\n%s: %s",
                getString(R.string.sapl),
                modeText.lowercase(Locale.getDefault()),
                getString(R.string.settings_measurement_place),
                place.lowercase(Locale.getDefault()),
                getString(R.string.settings_measurement_type),
                type.lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * A non-null service reloads settings, which pushes the modes to it, and starts a search
     * unless in demo mode. Passing null only clears the field.
     */
    fun setBLEService(service: NexPTGService?) {
        this.service = service
        if (service != null) {
            loadSettings(false)
            if (!MainActivity.demoMode)
                service.searchAndConnect()
        }
    }

    fun showDialogCalibrationError() {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        showDialog(null, getString(R.string.alert_calibration_error), null, getString(R.string.ok))
    }

    /**
     * The alternative message is chosen when the service reports any of calibrationV1, V2 or V3.
     * && binds tighter than ||, so each flag is read only when a service exists. Confirming runs
     * MeasurementCommand code 1.
     */
    fun showDialogStartCalibrationStep1() {
        showDialog(
            getString(R.string.calibration_step_1),
            getString(if (service != null && service?.calibrationV1!! || (service != null && service?.calibrationV2!!) || (service != null && service?.calibrationV3!!)) R.string.alert_calibration2_1 else R.string.alert_calibration),
            getString(R.string.cancel),
            getString(R.string.calibrate),
            null,
            MeasurementCommand(this, 1),
            {},
            {},
            null,
            false
        )
    }

    fun showDialogStartCalibrationStep2() {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        // Same message choice as step one, but with no cancel button. Confirming runs
        // MeasurementCommand code 2.
        showDialog(getString(R.string.calibration_step_2), getString(if (service != null && service?.calibrationV1!! || (service != null && service?.calibrationV2!!) || (service != null && service?.calibrationV3!!)) R.string.alert_calibration2_2 else R.string.alert_calibration2), null, getString(R.string.calibrate), null, MeasurementCommand(this, 2), {}, {}, null, false)
    }

    fun showNoDeviceDialogMessage() {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        // The search button runs MeasurementCommand code 5.
        showDialog(null, getString(R.string.alert_ble_searching_timeout), getString(R.string.cancel), getString(R.string.search), null, MeasurementCommand(this, 5))
    }

    fun showReferenceError() {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        showDialog(null, getString(R.string.alert_reference_error), null, getString(R.string.ok))
    }

    /**
     * Refreshes the mode text so an appended reference value shows, then passes the value on to an
     * open SAPL dialog, if there is one.
     */
    fun showReferencePointSuccess(value: Float) {
        if (activity == null)
            return
        (activity as BaseActivity?)?.hideLoader()
        updateModeText()
        saplDialog?.setReferencePointValue(value)
    }

    /**
     * Stops any real search, shows a close button using click code 6, and queues
     * MeasurementRunnable codes 0, 1 and 2 at 1000, 2000 and 2500 ms on the main handler.
     * onDestroyView cancels any that have not run.
     */
    fun startDemo() {
        binding?.buttonCloseDemo?.visibility = View.VISIBLE
        binding?.buttonCloseDemo?.setOnClickListener(MeasurementClickListener(this, 6))
        updateModeText()
        binding?.textViewDeviceType?.visibility = View.VISIBLE
        service?.stopSearching()
        handler.postDelayed(MeasurementRunnable(this, 0), 1000)
        handler.postDelayed(MeasurementRunnable(this, 1), 2000)
        handler.postDelayed(MeasurementRunnable(this, 2), 2500)
    }

    /**
     * Stores the loader flag and then runs StatusNotifier with code 4 on the UI thread.
     * runOnUiThread runs it at once when the caller is already on that thread.
     */
    fun showStatus(status: Int, loaderVisible: Boolean) {
        if (activity == null)
            return
        this.loaderVisible = loaderVisible
        activity?.runOnUiThread(StatusNotifier(status, 4, this))
    }
}

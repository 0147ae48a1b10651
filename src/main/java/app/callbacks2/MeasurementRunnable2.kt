/*
 * Drives a self-rescheduling demo loop: each run fills the fragment's last frame with random
 * readings, publishes its formatted value and material label through MainActivity's shared fields,
 * shows it, then posts a fresh runnable on the fragment's handler. The fragment's settings and
 * handler must be non-null, since both are unwrapped with !!.
 */
package app.callbacks2

import com.alvenex.nexptgmodule.NexPTGDataFrame
import org.vosk.android.StorageService
import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.fragments.MeasurementFragment
import pl.nexptg.R
import java.io.IOException
import java.io.Serializable
import java.util.Random

// kind 0 produces one demo measurement frame for a MeasurementFragment and schedules the next one;
// any other kind hands the IOException over to a StorageService callback
class MeasurementRunnable2(private val target: Any, private val payload: Serializable?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as MeasurementFragment
                val rand = payload as Random
                if (fragment.service != null) {
                    // Demo configuration is loaded only while the service reports no config, so
                    // later runs skip this; device colors and device type are then set to 2.
                    if (!fragment.service!!.isConfigLoaded) {
                        fragment.service?.loadDemo()
                        fragment.applyDeviceColors(2)
                        (fragment.requireActivity() as MainActivity).setDeviceType(2)
                    }
                }
                // The frame is created once and reused, so each run mutates the same object that
                // MainActivity.lastNexPTGDataFrame refers to.
                if (fragment.lastFrame == null) {
                    fragment.lastFrame = NexPTGDataFrame()
                }
                MainActivity.lastNexPTGDataFrame = fragment.lastFrame
                fragment.lastFrame?.batteryVoltage = 2.4f
                fragment.lastFrame?.serialNumber = -1
                fragment.lastFrame?.batteryLevel = 5
                fragment.lastFrame?.batteryPercent = 80
                fragment.lastFrame?.showMaterial = true
                // A draw below 40 of 60 gives type 1 in about two runs of three; inside it, a
                // second draw below 20 switches material from 0 to 2 about a third of the time.
                // Values range from 30 to 429.
                if (rand.nextInt(60) < 40) {
                    fragment.lastFrame?.type = 1
                    fragment.lastFrame?.value = (30 + rand.nextInt(400)).toFloat()
                    fragment.lastFrame?.materialType = 0
                    if (rand.nextInt(60) < 20) {
                        fragment.lastFrame?.materialType = 2
                    }
                } else {
                    fragment.lastFrame?.type = 2
                    fragment.lastFrame?.value = (30 + rand.nextInt(400)).toFloat()
                    fragment.lastFrame?.materialType = 1
                }

                // in measurement mode 1 every seventh demo frame is recorded
                if (fragment.settings?.measurementMode == 1) {
                    // The frame is recorded only when the decrement lands exactly on 0, e.g. 1
                    // becomes 0, then the counter goes back to 7.
                    fragment.pendingState--
                    if (fragment.pendingState == 0) {
                        fragment.pendingState = 7
                        fragment.lastFrame?.let { fragment.recordMeasurement(it, it.interpretation, it.materialType) }
                    }
                }
                // activePlace 0 selects the outside SAPL mode and value; any other place uses the
                // inside ones.
                val saplMode = if (fragment.settings?.activePlace == 0) fragment.settings!!.saplMode else fragment.settings!!.saplModeInside
                val sapl = if (fragment.settings?.activePlace == 0) fragment.settings!!.saplOutside else fragment.settings!!.saplInside
                fragment.lastFrame?.saplMode = saplMode
                // With no service, interpretation and range bounds are cleared to 0.
                fragment.lastFrame?.interpretation = if (fragment.service != null) fragment.service!!.getInterpretation(saplMode, fragment.settings!!.activePlace, sapl, fragment.lastFrame!!.value) else 0
                fragment.lastFrame?.from = if (fragment.service != null) fragment.service!!.rangeFrom else 0
                fragment.lastFrame?.to = if (fragment.service != null) fragment.service!!.rangeTo else 0
                // Material codes 0, 1 and 2 map to the Fe, Al and Zn labels; any other code gives
                // an empty label.
                val type = when(fragment.lastFrame?.materialType) {
                    0 -> fragment.getString(R.string.measurement_type_fe)
                    1 -> fragment.getString(R.string.measurement_type_al)
                    2 -> fragment.getString(R.string.measurement_type_zn)
                    else -> ""
                }
                MainActivity.measurementType = type
                // Unit 0 shows whole micrometres, e.g. 123.0 becomes 123μm; otherwise
                // Utils.getMils converts the value, shown with two decimals. Values at or below -1
                // show a dash and set the label to a dash; a null value shows a dash in
                // micrometres but is formatted from 0 in mils.
                val value = if (NApp.app.appSettings.measurementUnit == 0) {
                    if ((fragment.lastFrame?.value ?: -1f) > -1f) {
                        "%d\u03BCm".format(fragment.lastFrame?.value?.toInt())
                    } else {
                        MainActivity.measurementType = "-"
                        "-\u03BCm"
                    }
                } else {
                    if ((fragment.lastFrame?.value ?: 1f) > -1f) {
                        "%.2fmils".format(Utils.getMils(fragment.lastFrame?.value ?:0f))
                    } else {
                        MainActivity.measurementType = "-"
                        "-mils"
                    }
                }
                MainActivity.measurementValue = value
                fragment.showFrame(fragment.lastFrame)
                // Each run hands a new Random to the next one; the delay is 2000 ms plus 0 to 499
                // ms.
                val handler = Random()
                val delay = handler.nextInt(500) + 2000
                fragment.handler!!.postDelayed(MeasurementRunnable2(fragment, handler, 0), delay.toLong())
            }
            else -> (target as StorageService.Callback<IOException?>).onComplete(payload as IOException?)
        }
    }
}

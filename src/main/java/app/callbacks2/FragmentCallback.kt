/*
 * Routes results from Android and library callbacks back to the fragment or manager held in
 * `target`; `kind` decides which role the instance plays when an activity result arrives. A QR
 * result schedules a delayed camera start, a VIN result fills a form field, and a picked file
 * starts a points-pack import in the fragment's coroutine scope. The same class also completes
 * speech-model loading and names tabs, casting `target` to whatever that role needs.
 */
package app.callbacks2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.vosk.Model
import org.vosk.android.StorageService
import pl.alvenex.fragments.QRFragment
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.manager.SpeechManager

class FragmentCallback(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy, StorageService.Callback<Model> {

    /**
     * `result` is cast to a different type in each branch, so the `kind` and `target` given at
     * construction must match the launcher that delivers the result.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as QRFragment
                // The camera restarts only when the result is `true`; the 400 ms delay is handed
                // to the fragment's main handler, so `QrScannerTask` in mode 1 runs on that
                // handler later.
                if (result as Boolean) {
                    fragment.mainHandler.postDelayed(
                        Runnable { QrScannerTask(fragment, 1).run() },
                        400
                    )
                }
            }

            1 -> {
                val fragment = target as ReportCarInfoFragment
                // A null result still reaches `setText`, and nothing is done when the VIN field is
                // not found.
                val value = result as String?
                fragment.findField(ReportCarInfoFragment.Type.VIN.t)?.setText(value)
            }

            else -> {
                // Every `kind` other than 0 and 1 lands here.
                val fragment = target as ReportsConfigFragment
                val uri = result as Uri?
                if (uri != null) {
                    // The import is launched in the fragment's lifecycle scope and only when a
                    // file was actually picked.
                    fragment.lifecycleScope.launch {
                        (PointsPackImportLauncher(fragment, uri)).importPack()
                    }
                }
            }
        }
    }

    /**
     * Steps run in order: the model is stored before `modelReady` is set, and only then is a
     * deferred `start()` honoured.
     */
    override fun onComplete(result: Model) {
        val manager = target as SpeechManager
        manager.model = result
        manager.modelReady = true
        if (manager.startPending) {
            manager.start()
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        // `position` indexes `target` directly, so the array needs one title per tab.
        val titles = target as Array<String>
        tab.text = titles[position]
    }
}

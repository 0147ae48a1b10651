package pl.alvenex

import androidx.core.content.FileProvider
import org.robolectric.util.ReflectionHelpers
import pl.alvenex.activities.MainActivity

/**
 * The app as tests run it: NApp.onCreate refuses this unsigned build ("Signature incorrect"), and
 * the tests begin behind that refusal, which is kept in [refusal].
 */
class TestApp : NApp() {
    var refusal: String? = null

    override fun onCreate() {
        // Robolectric runs every test in one process: each starts with the statics a new process has.
        MainActivity.deviceType = 0
        com.alvenex.nexptgmodule.NexPTGService.macAddress = null
        ReflectionHelpers.setStaticField(pl.alvenex.fragments.ReportMeasurementFragment::class.java, "active", false)
        // A new voice-command channel, which earlier tests' screens no longer hear.
        ReflectionHelpers.setStaticField(pl.alvenex.manager.EventLiveData::class.java, "instance", null)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The last test's screens stay registered there otherwise, and answer this test's broadcasts.
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java, "mInstance", null)
        // A snackbar of the last test stays "shown" there (its timeout died with that test's looper) and holds back this test's.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        try {
            super.onCreate()
        } catch (e: RuntimeException) {
            if (e.message?.startsWith("Signature incorrect") != true) throw e
            refusal = e.message
        }
    }
}

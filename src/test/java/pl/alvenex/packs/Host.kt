package pl.alvenex.packs

import android.content.ComponentName
import com.alvenex.nexptgmodule.NexPTGService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The gauge service is out of reach here (no gauge, no native frame decoder): binding to it fails.
 * Robolectric still reports an unbind to onServiceDisconnected, with the name given here.
 */
fun noGaugeService() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).declareComponentUnbindable(ComponentName(app, NexPTGService::class.java))
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NexPTGService::class.java), null)
}

/** Runs the main looper until the condition holds, while work on other threads goes on (30 s at most: room for a loaded machine). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
}

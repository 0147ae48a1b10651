package pl.alvenex.measure

import android.content.ComponentName
import android.content.Intent
import com.alvenex.nexptgmodule.NexPTGService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.activities.MainActivity

/** The main screen, driven to started (its resume refuses this unsigned build), with the service bound as the system binds it. */
fun startMainActivity(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(NexPTGService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NexPTGService::class.java), service.onBind(Intent()))
    val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
    ShadowLooper.idleMainLooper()
    return activity
}

/*
 * Wraps the manager's generated data under a "data" key. It then posts the data to the configured
 * sync API with login:password credentials and stores the response in the shared result reference.
 */
package app.sync

import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import pl.alvenex.manager.SyncManager

class SyncDataUploader(
    private val manager: SyncManager,
    private val resultRef: Ref.ObjectRef<Any>
) {
    suspend fun upload() {
        val data = JSONObject()
        // A JSONException is logged and nothing is posted.
        try {
            data.put("data", manager.generateData())
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        // Joined with a colon, so login user and password secret give user:secret.
        val credentials = "${manager.settings.syncLogin}:${manager.settings.syncPassword}"
        // syncApi must be set; when it is null, the call throws before anything is posted.
        resultRef.element = manager.httpPost(data, manager.settings.syncApi!!, credentials)
    }
}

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
        // A JSONException is only logged; the post still goes out, with an empty object.
        try {
            data.put("data", manager.generateData())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val credentials = "${manager.settings.syncLogin}:${manager.settings.syncPassword}"
        // Throws if syncApi is null; the response comes back through resultRef, not a return
        // value.
        resultRef.element = manager.httpPost(data, manager.settings.syncApi!!, credentials)
    }
}

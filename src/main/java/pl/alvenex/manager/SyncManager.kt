package pl.alvenex.manager

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Base64
import app.sync.SyncDataUploader
import app.sync.buildReports
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import pl.alvenex.NApp
import pl.alvenex.blocker.BlockedAPIManager
import pl.alvenex.model.Settings

/**
 * Sends the measurement history and the car reports that are newer than the last sync to the
 * user's server (Settings.syncApi), signed in with Settings.syncLogin / syncPassword.
 */
class SyncManager(val context: Context, val reportManager: ReportManager) {

    var settings: Settings = NApp.app.appSettings

    /** {"history": […], "reports": […]}, each holding only what changed since the last sync. */
    suspend fun generateData(): JSONObject = withContext(Dispatchers.IO) {
        JSONObject().also { buildReports(this@SyncManager, it) }
    }

    suspend fun httpPost(data: JSONObject, url: String, credentials: String): HttpResponse =
        AppHttpClient.httpClient.post(url) {
            header(HttpHeaders.Authorization, "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP))
            setBody(data.toString())
        }

    fun getLocalizedResources(context: Context, locale: Locale): Resources {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).resources
    }

    /**
     * The server's status code with its answer, or -1 with the failure's message when no answer
     * came. A 200 moves the sync time on, so the next sync sends only what is newer.
     */
    suspend fun sync(): Pair<Int, String?> {
        val response = Ref.ObjectRef<Any>()
        val startedAt = System.currentTimeMillis()
        return try {
            // A server or login met for the first time gets everything, not only what is new.
            checkChangedSettings()
            SyncDataUploader(this, response).upload()
            val answer = response.element as HttpResponse
            if (answer.status.value == 200) {
                settings.syncTimestamp = startedAt
                settings.save(context)
            }
            Pair(answer.status.value, answer.bodyAsText())
        } catch (e: Exception) {
            Pair(-1, e.message)
        }
    }

    /** Syncs when a server is set and there is history or a report newer than the last sync. */
    suspend fun checkMeasurementsToSend() {
        if (settings.syncApi.isNullOrEmpty()) return
        val data = generateData()
        if ((data.optJSONArray("history") ?: JSONArray()).length() > 0 || (data.optJSONArray("reports") ?: JSONArray()).length() > 0)
            sync()
    }

    /** A new server address or login has none of the data yet: the next sync sends everything. */
    fun checkChangedSettings() {
        val preferences = context.getSharedPreferences("sync", Context.MODE_PRIVATE)
        val target = "${settings.syncApi}|${settings.syncLogin}"
        if (preferences.getString("target", null) != target) {
            preferences.edit().putString("target", target).apply()
            settings.syncTimestamp = 0
            settings.save(context)
        }
    }

    /** The payload carries no pictures (history and reports only) and the server takes none. */
    fun checkNewPicturesToSync() {}

    /** Nothing marks deleted entries (no flag in the models, no query) and the server takes no deletions. */
    fun checkDeletedSyncObjects() {}

    /** Refreshes the list of blocked gauges kept in prefs "blocked". */
    suspend fun checkToUpdateBlocked() {
        val devices = BlockedAPIManager().getBlockedDevices().devices ?: return
        context.getSharedPreferences("blocked", Context.MODE_PRIVATE).edit()
            .putString("blockedSN", JSONArray(devices).toString()).apply()
    }

    /** Nothing in the app holds plans (no model, no query) and the server takes none. */
    fun checkPlansChanged() {}

    /** Nothing in the app holds plans (no model, no query) and the server sends none. */
    fun checkToDownloadPlans() {}
}

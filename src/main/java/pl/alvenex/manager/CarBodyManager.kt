/*
 * Manages car body models: bundled inside and outside lists from assets, downloaded projects under
 * filesDir/bodyworks, and model metadata cached in the "bodyworks" preferences. Download work is
 * handed to app.sync tasks that receive this manager and work through listToDownload,
 * isDownloading and the listener callbacks. Callers register those callbacks with
 * setDownloadListener before calling download(). Project lookups prefer a downloaded project.json
 * over the bundled asset.
 */
package pl.alvenex.manager

import android.content.Context
import android.content.SharedPreferences
import app.sync.DataSyncStarter
import app.sync.ModelDownloadTask
import app.sync.ModelNameNotifier
import app.sync.ProjectZipDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.extensions.readString
import pl.alvenex.model.ModelType
import pl.alvenex.model.Project
import java.io.File

class CarBodyManager(context: Context) {

    private val appContext: Context = context
    val mainDir: File
    /**
     * Models queued for download; size adds up their byte sizes.
     */
    val listToDownload = ArrayList<ModelType>()
    var progressListener: ((String, Int) -> Unit)? = null
    var endedListener: (() -> Unit)? = null
    var bodyDownloadedListener: (() -> Unit)? = null
    /**
     * ignoreUnknownKeys lets model JSON carry fields that ModelType and Project do not declare.
     */
    val json = Json { ignoreUnknownKeys = true }
    var isDownloading: Boolean = false
        set

    private val pref: SharedPreferences
        get() = appContext.getSharedPreferences("bodyworks", 0)

    init {
        mainDir = File(appContext.filesDir, "bodyworks")
    }

    private fun getUpdatedAtKey(type: ModelType) = "updatedAt_${type.projectId}"

    fun getDefaultInsideBodyworks(): List<ModelType> {
        val txt = appContext.assets.readString("models/inside.json")
        return json.decodeFromString<List<ModelType>>(txt)
            .sortedBy { it.toString() }

    }

    fun getDefaultOutsideBodyworks(): List<ModelType> {
        val txt = appContext.assets.readString("models/outside.json")
        return json.decodeFromString<List<ModelType>>(txt)
            .sortedBy { it.toString() }
    }

    /**
     * Only carbon mode exposes downloaded bodies. Cached entries are kept only when their project
     * directory exists under mainDir, so listed but not downloaded models are hidden; a null
     * projectId checks a directory named -1.
     */
    fun getExternalBodyworks(isCarbon: Boolean): List<ModelType> {
        if (!isCarbon) return listOf()
        val data = appContext.getSharedPreferences("bodyworks", 0)
            .getString("data", null)
        if (data != null) {
            return json.decodeFromString<List<ModelType>>(data).filter {
                File(mainDir, it.projectId ?: "-1").exists()
            }.sortedBy { it.name }
        }
        return listOf()
    }

    /**
     * Reads mainDir from NApp's shared manager, not from this instance. Missing or malformed JSON
     * in either location returns null instead of throwing.
     */
    fun getProject(projectId: String?): Project? {
        val toIdentifyFile = File(NApp.app.carBodyManager.mainDir, "$projectId/project.json")
        return try {
            if (toIdentifyFile.exists()) {
                json.decodeFromString<Project>(toIdentifyFile.readText())
            } else {
                json.decodeFromString<Project>(
                    appContext.assets.readString("models/$projectId/project.json")
                )
            }
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Null sizes count as zero; for example, 3,145,728 bytes in total gives 3.0.
     */
    val size: Float
        get() {
            var sum = 0L
            listToDownload.forEach {
                sum += (it.size ?: 0)
            }
            return sum / 1024f / 1024f
        }

    /**
     * Announces the model name on the main thread, then runs the zip download on IO, returning
     * only after both run() calls return.
     */
    suspend fun downloadFile(modelType: ModelType) {
        withContext(Dispatchers.Main) {
            ModelNameNotifier(this@CarBodyManager, modelType).run()
        }
        withContext(Dispatchers.IO) {
            ProjectZipDownloader(this@CarBodyManager, modelType).run()
        }
    }

    /**
     * Each call launches on a new MainScope; the returned Job is the only handle to it.
     */
    fun getJson(onNewDataAvailable: ((boolean:Boolean) -> Unit)) =
        MainScope().launch{
            val dtsk = DataSyncStarter(onNewDataAvailable, this@CarBodyManager)
            dtsk.run()
        }

    fun download() = MainScope().launch {
        ModelDownloadTask(this@CarBodyManager).run()
    }

    /**
     * Leaves bodyDownloadedListener set; only setDownloadListener replaces it.
     */
    fun clearDownloadListener() {
        progressListener = null
        endedListener = null
    }

    fun setDownloadListener(
        onProgressChanged: (String, Int) -> Unit,
        onBodyDownloaded: () -> Unit,
        onEnded: () -> Unit
    ) {
        progressListener = onProgressChanged
        bodyDownloadedListener = onBodyDownloaded
        endedListener = onEnded
    }

}

/*
 * Each instance handles one body. run() streams the archive to a .zip file beside the bodies,
 * unpacks it into a .tmp folder and then moves that folder to the project id. The finally block
 * removes the zip and the temp folder whether the steps succeed or fail. Progress and completion
 * notifiers run on the main dispatcher, and everything else runs in the caller's context.
 */
package app.sync

import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.NApp
import pl.alvenex.manager.AppHttpClient
import pl.alvenex.manager.CarBodyManager
import pl.alvenex.manager.url1
import pl.alvenex.model.ModelType

/**
 * Downloads url1 + "<projectId>.zip", reporting progress, and unpacks it into
 * mainDir/<projectId>/ (project.json and its images). The folder appears only once fully unpacked;
 * then the body's updatedAt is kept and the body-downloaded listener fires. A failed body is
 * skipped, leaving any earlier copy in place.
 */
class ProjectZipDownloader(
    private val manager: CarBodyManager,
    private val modelType: ModelType
) {
    suspend fun run() {
        // Without a project id nothing is downloaded and no listener fires.
        val projectId = modelType.projectId ?: return
        val zipFile = File(manager.mainDir, "$projectId.zip")
        val tmpDir = File(manager.mainDir, "$projectId.tmp")
        try {
            // Creates the directory so the zip file can be written on first use.
            manager.mainDir.mkdirs()
            AppHttpClient.httpClient.prepareGet(url1 + "$projectId.zip").execute { response ->
                if (!response.status.isSuccess()) throw IOException("HTTP ${response.status.value}")
                // Falls back to the catalogue size, then to 0; with 0 no progress is reported.
                val total = (response.contentLength() ?: modelType.size ?: 0L).toInt()
                // The notifier receives this same LongRef object, not a copied count.
                val downloaded = Ref.LongRef()
                val channel = response.bodyAsChannel()
                val buffer = ByteArray(8192)
                var percent = 0L
                zipFile.outputStream().use { out ->
                    while (true) {
                        // Suspends until bytes arrive; -1 means the body has ended.
                        val read = channel.readAvailable(buffer, 0, buffer.size)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        downloaded.element += read
                        // Reported only when the whole percent changes.
                        if (total > 0 && downloaded.element * 100 / total != percent) {
                            percent = downloaded.element * 100 / total
                            withContext(Dispatchers.Main) {
                                ModelProgressNotifier(manager, modelType, downloaded, total).run()
                            }
                        }
                    }
                }
            }
            // Clears leftovers of an earlier unpack before writing into the folder.
            tmpDir.deleteRecursively()
            tmpDir.mkdirs()
            ZipInputStream(zipFile.inputStream()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val target = File(tmpDir, entry.name)
                    // Entries may not leave the body's folder.
                    if (!target.canonicalPath.startsWith(tmpDir.canonicalPath + File.separator)) continue
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
            // The earlier copy is deleted just before the rename.
            val dir = File(manager.mainDir, projectId)
            dir.deleteRecursively()
            if (!tmpDir.renameTo(dir)) throw IOException("Cannot move $tmpDir")
            // DataSyncStarter compares this key with the catalogue's updatedAt, so the body is not
            // queued again.
            NApp.app.getSharedPreferences("bodyworks", 0).edit()
                .putLong("updatedAt_$projectId", modelType.updatedAt ?: 0).apply()
            withContext(Dispatchers.Main) {
                DownloadCompleteNotifier(manager).run()
            }
        } catch (e: Exception) {
            // Any failure, including the HTTP status throw, ends here and the completion listener
            // is not called.
            e.printStackTrace()
        } finally {
            // After a successful rename tmpDir no longer exists, so only the zip remains to
            // delete.
            zipFile.delete()
            tmpDir.deleteRecursively()
        }
    }
}

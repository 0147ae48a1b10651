/*
 * Writes data to disk. unzip extracts a ZIP archive's entries under a target directory. uriToFile
 * streams the content behind a Uri into a given file. Both close their streams through use, even
 * when copying fails.
 */
package pl.alvenex.extensions

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile

/**
 * Metoda dekompresująca plik ZIP do wskazanego katalogu
 */
fun File.unzip(destinationDir: File) {
    destinationDir.mkdirs()
    ZipFile(this).use { zipFile ->
        zipFile.entries().asSequence().forEach { entry ->
            val entryDestination = File(destinationDir, entry.name)
            // pomijamy wpisy wychodzące poza katalog docelowy
            if (!entryDestination.canonicalPath.startsWith(destinationDir.canonicalPath + File.separator)) return@forEach
            // Directory entries only create folders. File entries create their parent folders
            // first, since an archive can list a file before its directory.
            if (entry.isDirectory) {
                entryDestination.mkdirs()
                return@forEach
            }
            entryDestination.parentFile?.mkdirs()
            zipFile.getInputStream(entry).use { input ->
                entryDestination.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
    }
}

/**
 * Metoda przepisująca zawartość z pliku URI do [File]
 */
fun Context.uriToFile(uri: Uri, file: File): File{
    val inputStream = contentResolver.openInputStream(uri)
    val outputStream = FileOutputStream(file)
    val buffer = ByteArray(1024)
    var len: Int
    inputStream.use { outputStream.use {
    LOOP@ while (true){
        // read returns -1 at end of stream. A null stream from the resolver is also treated as -1,
        // so the loop stops at once and the file is left empty.
        if ((inputStream?.read(buffer) ?: -1).also { len = it } <= 0) break@LOOP
        outputStream.write(buffer, 0, len)
    }
    } }

    return file
}

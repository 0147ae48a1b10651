/*
 * Imports a points pack from a user-chosen URI. It checks the size, copies the file to a temporary
 * file, XORs the text with a character, Base64-decodes it and parses the JSON. The pack is stored
 * only if its embedded project is known locally, and the temporary file is removed afterwards.
 */
package app.callbacks2

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import java.io.File
import kotlinx.serialization.decodeFromString
import pl.nexptg.R
import pl.alvenex.extensions.toBytes
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.extensions.uriToFile
import pl.alvenex.extensions.xor
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project

class PointsPackImporter(
    private val fragment: ReportsConfigFragment,
    private val uri: Uri
) {
    fun run() {
        // The temporary file is created in the app's files directory and is reused for every
        // import.
        val file = File(fragment.context?.filesDir, "tempfile")

        try {
            // The size comes from the content provider's `SIZE` column. A null cursor gives a
            // length of 0, so the size check passes.
            val cursor: Cursor? = fragment.requireActivity().contentResolver.query(uri, null, null, null, null)
            cursor?.moveToFirst()
            val length = cursor?.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)) ?: 0L
            cursor?.close()

            // An oversized file throws here, which lands in the catch below and shows the
            // wrong-file-type snackbar.
            if (length > 30.toBytes) {
                throw Exception("Incompatible config file")
            }

            val encryptedData = fragment.context?.uriToFile(uri, file)?.readText() ?: ""
            // XOR with 'Q' is applied before Base64 decoding, so both steps must be reversed in
            // this order. Any bad input throws into the catch.
            val decryptedData = Base64.decode(encryptedData.xor('Q'), 0)
            val projectJson = String(decryptedData, Charsets.UTF_8)
            val pointsPack = fragment.json.decodeFromString<PointsPack>(projectJson)
            // The pack's `data` field is itself JSON for a `Project`. A null `data` leaves
            // `project` null.
            val project = pointsPack.data?.let { fragment.json.decodeFromString<Project>(it) }
            // The id read from the file is replaced with 0 before the pack is stored.
            pointsPack.id = 0L
            // If no stored project JSON is found for the pack's project, an error dialog is shown
            // and nothing is added.
            if (Project.getProjectJson(project?.id ?: "").isEmpty()) {
                fragment.showDialog(
                    message = fragment.getString(R.string.point_pack_import_error),
                    positiveButtonText = fragment.getString(R.string.ok)
                )
            } else {
                fragment.reportManager.addPointsPack(pointsPack)
                fragment.loadData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.showErrorSnackBar(fragment.getString(R.string.wrong_file_type), anchorView = fragment.binding?.buttonAdd)
        }
        // The file is deleted after both the success path and the caught-failure path.
        file.delete()
    }
}

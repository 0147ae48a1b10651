/*
 * Writes the pack's allData to filesDir/tmp as Base64 text passed through xor with 'Q', then
 * offers the file through a share chooser using a FileProvider URI. Encoding and writing run on
 * the IO dispatcher. If the write throws, a toast is shown on Main, but the share intent is still
 * built and started.
 */
package app.callbacks2

import android.content.Intent
import android.util.Base64
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.extensions.xor
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.PointsPack
import pl.nexptg.R

suspend fun sharePack(fragment: ReportsConfigFragment, pack: PointsPack) {
    val tmpDir = java.io.File(fragment.activity?.filesDir, "tmp")
    // mkdir returns false when the folder already exists, and that result is ignored, so reusing
    // tmp is fine.
    tmpDir.mkdir()
    // The file name comes from pack.name, so sharing two packs with the same name writes to the
    // same file.
    val file = java.io.File(tmpDir, "${pack.name}_config_nextpg.enc")
    withContext(Dispatchers.IO) {
        val encoded = Base64.encode(pack.allData.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val content = String(encoded, Charsets.UTF_8).xor('Q')
        try {
            file.writeText(content)
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) { Toast.makeText(fragment.activity, fragment.getString(R.string.sync_error), Toast.LENGTH_SHORT).show() }
        }
    }
    val share = Intent()
    share.action = Intent.ACTION_SEND
    // The MIME type is looked up for the "txt" extension, not for the file's own ".enc" suffix.
    val typeOfFile = "txt"
    // getUriForFile needs this authority to match a provider declared for the app, and tmp under
    // filesDir must be one of its shared paths.
    val fileURI = FileProvider.getUriForFile(fragment.requireContext(), "pl.nexptg.provider", file)
    share.putExtra(Intent.EXTRA_STREAM, fileURI)
    share.setDataAndType(
        fileURI,
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(typeOfFile)
    )
    fragment.startActivity(Intent.createChooser(share, fragment.resources.getText(R.string.send_to)))
}

/*
 * Shows the bundled license HTML from the app assets in a WebView, picking a Polish file when the
 * device language is Polish. The slide-out transition plays on every finish, including the Up
 * button.
 */
package pl.alvenex.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import pl.alvenex.R
import pl.alvenex.databinding.ActivityLicenseBinding
import java.util.Locale

class LicenseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLicenseBinding

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_from_left_to_center,
            R.anim.slide_from_center_to_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLicenseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val currentLocale = Locale.getDefault()

        binding.webView.loadUrl(String.format("file:///android_asset/license%s.html",
            (if (currentLocale.language.compareTo("pl") == 0) "-pl" else "")))

    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Up goes through finish so the overridden slide-out transition plays.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

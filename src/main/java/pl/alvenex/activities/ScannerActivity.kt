package pl.alvenex.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import pl.alvenex.R
import pl.alvenex.databinding.ActivityScannerBinding
import pl.alvenex.fragments.QRFragment

/**
 * Hosts a QR scanning fragment and returns the first code it reports to the calling activity.
 */
class ScannerActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding: ActivityScannerBinding = ActivityScannerBinding.inflate(layoutInflater)
		val view: View = binding.root
		setContentView(view)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		with(supportFragmentManager.beginTransaction()) {
			// The callback sets RESULT_OK with the code under the "code" extra before finishing,
			// so the caller can read the value from its result.
			replace(R.id.container, QRFragment.newInstance { code ->
				// hand the scanned code back to the caller
				setResult(RESULT_OK, Intent().putExtra("code", code))
				finish()
			})
			commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			// Closing here sets no result, so the caller receives the default RESULT_CANCELED and
			// no code.
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}

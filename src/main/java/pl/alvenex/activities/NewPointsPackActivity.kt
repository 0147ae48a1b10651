/*
 * Screen for configuring a points pack, with every way of leaving it guarded by a yes/no
 * confirmation. The pack arrives as a JSON string extra and is handed to the fragment that holds
 * the editing UI. The shared flag shouldFinish decides whether finish() closes the screen or opens
 * the dialog. Only the dialog's positive button sets it, so the order is always dialog first, then
 * a real finish().
 */
package pl.alvenex.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.Json
import pl.alvenex.R
import pl.alvenex.databinding.ActivityNewPointsPackBinding
import pl.alvenex.extensions.showDialog
import pl.alvenex.fragments.ReportPointsConfigFragment
import pl.alvenex.model.PointsPack

@AndroidEntryPoint
class NewPointsPackActivity : Hilt_NewPointsPackActivity() {
	lateinit var binding: ActivityNewPointsPackBinding
	var shouldFinish = false

	/**
	 * On "yes" the flag is set before finish() runs, so the overridden finish() takes the closing
	 * branch instead of opening the dialog again.
	 */
	fun showCloseConfirmation() {
		showDialog(
			message = getString(R.string.dialog_close),
			negativeButtonText = getString(R.string.no),
			positiveButtonText = getString(R.string.yes),
			onPositive = {
				shouldFinish = true
				finish()
			})
	}

	/**
	 * Any call to finish() while shouldFinish is false opens the confirmation instead of closing
	 * the screen.
	 */
	override fun finish() {
		if (shouldFinish) {
			super.finish()
			overridePendingTransition(R.anim.slide_from_left_to_center, R.anim.slide_from_center_to_right)
		} else {
			showCloseConfirmation()
		}
	}

	/**
	 * Hides the toolbar frame in landscape and shows it in any other orientation.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		binding.toolbarFrame.visibility =
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Set before super.onCreate() so the value is already in place when the base class's
		// onCreate runs.
		noActionBar = true
		super.onCreate(savedInstanceState)
		binding = ActivityNewPointsPackBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		setCarbonLayout(binding.toolbar, binding.toolbarImageBg)
		// The extra's key is the canonical class name of PointsPack, so the caller must store the
		// serialized pack under that same key.
		val pointsPack: PointsPack = Json.decodeFromString(
			PointsPack.serializer(),
			intent.getStringExtra(PointsPack::class.java.canonicalName) ?: ""
		)
		title = getString(R.string.points)
		with(supportFragmentManager.beginTransaction()) {
			replace(R.id.container, ReportPointsConfigFragment.newInstance(pointsPack))
			commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			// Up navigation gives the same result as calling finish(): it closes once confirmed
			// and otherwise asks first.
			if (shouldFinish) finish() else showCloseConfirmation()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}

/*
 * Launch screen. It shows a beta label when the package name contains "beta" and stops with an
 * exception if NApp.checkPackageName rejects the package. After 1.5 seconds it opens LoginActivity
 * and closes itself, and it ignores the back button.
 */
package pl.alvenex.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import pl.alvenex.NApp
import pl.alvenex.R

class SplashActivity : AppCompatActivity() {
	companion object {
		const val defaultValue = 0
	}

	/**
	 * Bound to the main looper, so the delayed launch runs on the UI thread.
	 */
	val handler = Handler(Looper.getMainLooper())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)
		if (packageName.contains("beta")) findViewById<TextView>(R.id.textViewBeta)?.isVisible = true
		if (!NApp.checkPackageName(this))
			throw RuntimeException("Package name incorrect ${packageName}")
		handler.postDelayed({
			startActivity(Intent(this, LoginActivity::class.java))
			finish()
			overridePendingTransition(R.anim.slide_from_center_to_left, R.anim.slide_from_right_to_center)
		}, 1500L)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Drops the pending launch so LoginActivity is not started after this screen has been
		// destroyed.
		handler.removeCallbacksAndMessages(null)
	}

	override fun onBackPressed() {}
}

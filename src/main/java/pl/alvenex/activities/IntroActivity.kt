/*
 * First-run consent screen. The confirm button stays disabled and dimmed until the checkbox is
 * ticked, and a separate button opens LicenseActivity. Confirming runs acceptAndContinue. It needs
 * BLUETOOTH_SCAN on API 31+, fine location on API 23 to 30, and nothing below. If the permission
 * is missing it requests it and returns, and onRequestPermissionsResult re-enters after a grant.
 * Once the permission is held, "accept" is stored as true in the "regulation" preferences and
 * MainActivity starts with the intro finished.
 */
package pl.alvenex.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import pl.alvenex.R
import pl.alvenex.common.Utils
import pl.alvenex.databinding.ActivityIntroBinding
import pl.alvenex.extensions.showDialog

class IntroActivity : AppCompatActivity() {

    lateinit var binding: ActivityIntroBinding

    companion object{
        const val initialValue = 0
    }

    fun acceptAndContinue() {
        // On API 31+ only BLUETOOTH_SCAN decides whether a request is made, even though the
        // request below also asks for BLUETOOTH_CONNECT.
        val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Utils.hasPermission(applicationContext, Manifest.permission.BLUETOOTH_SCAN)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utils.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        } else true

        if (!permissionGranted) {
            // On API 31+ the system permission dialog is shown. On older versions an
            // explanatory dialog is shown first, and its OK button requests fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                0
            )
            else showDialog(
                getString(R.string.information),
                getString(R.string.alert_permission),
                null,
                getString(R.string.ok),
                onPositive = {
                    ActivityCompat.requestPermissions(
                        this@IntroActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        0
                    )
                })
            return
        }

        // The acceptance flag is written only on the path where the permission is already held.
        val regulationShared =
            getSharedPreferences("regulation", MODE_PRIVATE)
        val editor = regulationShared.edit()
        editor.putBoolean("accept", true)
        editor.apply()

        val mainIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with NEW_TASK, followed by finish, starts MainActivity without leaving this
        // intro screen behind it.
        mainIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(mainIntent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, BLUETOOTH_SCAN or fine location, is checked, and requestCode is
        // not compared. A denial leaves the user on this screen.
        if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
            acceptAndContinue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The start state matches an unticked checkbox. The listener below then mirrors each
        // change with enabled at 1.0 alpha or disabled at 0.2.
        binding.buttonConfirm.isEnabled = false
        binding.buttonConfirm.alpha = 0.2f

        binding.buttonConfirm.setOnClickListener {
            acceptAndContinue()
        }

        binding.checkBoxAccept.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonConfirm.isEnabled = isChecked
            binding.buttonConfirm.alpha = if (isChecked) 1.0f else 0.2f
        }

        binding.buttonRegulation.setOnClickListener {
            // The license screen opens on top of this one, so the checkbox state is still there
            // after coming back.
            startActivity(Intent(this, LicenseActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        }

    }

}

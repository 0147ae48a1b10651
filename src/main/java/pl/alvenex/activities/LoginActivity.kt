package pl.alvenex.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opened by the splash. Sends the user to the terms (IntroActivity) until they are accepted, which
 * IntroActivity stores as "accept" in the "regulation" preferences, then to MainActivity. It has
 * no screen of its own.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val accepted = getSharedPreferences("regulation", MODE_PRIVATE).getBoolean("accept", false)
        startActivity(Intent(this, if (accepted) MainActivity::class.java else IntroActivity::class.java))
        finish()
    }
}

/*
 * Passes the caller's intent through unchanged and reads back the TEXT_CONTRACT string extra as
 * the result.
 */
package pl.alvenex.common

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class TextContract : ActivityResultContract<Intent, String>() {
    companion object {
        const val TEXT = "TEXT_CONTRACT"
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        val result = intent?.getStringExtra(TEXT)
        // A missing intent, a missing extra or an empty string all yield "", so callers never
        // receive null.
        return if (result.isNullOrEmpty()) "" else result
    }
}

@file:JvmName("SimpleSettingsKt")

package pl.alvenex.manager

import android.content.Context
import androidx.core.content.edit
import java.io.File
import pl.alvenex.model.Settings

/**
 * With a null Context this does nothing and nothing is saved.
 */
fun Context?.saveCompanyInfo(text: String?) {
    // The file is named after Settings' full class name, so renaming or moving Settings loses the
    // saved text.
    this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)?.apply {
        edit {
            putString(
                    "companyInfo",
                    text
            )
        }
    }
}

/**
 * Null for a null Context, but an empty string when nothing was saved.
 */
fun Context?.getCompanyInfo(): String? {
    return this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)
        ?.getString("companyInfo", "")
}

/**
 * Records the saved logo file (logo.png in [filesDir]) in the same preferences, or drops the entry
 * when there is none.
 */
fun Context?.initLogo(filesDir: File) {
    this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)?.edit {
        val file = File(filesDir, "logo.png")
        if (file.exists()) putString("logo", file.path) else remove("logo")
    }
}

/**
 * Records the saved watermark file (watermark.png in [filesDir]) in the same preferences, or drops
 * the entry when there is none.
 */
fun Context?.initWatermark(filesDir: File) {
    this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)?.edit {
        val file = File(filesDir, "watermark.png")
        if (file.exists()) putString("watermark", file.path) else remove("watermark")
    }
}

fun Context?.removeLogo() {
    this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)?.edit {
        remove("logo")
    }
}

fun Context?.removeWatermark() {
    this?.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE)?.edit {
        remove("watermark")
    }
}

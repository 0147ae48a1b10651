@file:JvmName("SimpleSettingsKt")

package pl.alvenex.manager

import android.content.Context
import androidx.core.content.edit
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

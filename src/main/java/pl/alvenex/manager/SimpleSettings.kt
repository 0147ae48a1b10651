package pl.alvenex.manager

import android.content.Context
import androidx.core.content.edit
import pl.alvenex.model.Settings

/**
 * Small int values (counters) kept in the same preferences file as the company info.
 */
object SimpleSettings {
    fun setIntValue(context: Context, key: String, value: Int) {
        context.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE).edit {
            putInt(key, value)
        }
    }

    /**
     * A missing key reads as [defValue].
     */
    fun getIntValue(context: Context, key: String, defValue: Int = 0): Int =
        context.getSharedPreferences(Settings::class.java.name, Context.MODE_PRIVATE).getInt(key, defValue)
}

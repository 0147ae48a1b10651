/*
 * Wraps the private "app_pref" preferences file with typed getters and setters; as a Hilt
 * singleton built from the application context, all injected users share one instance and file.
 */
package pl.alvenex.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PrefManager @Inject constructor(@ApplicationContext context: Context) {

    private val preferences: SharedPreferences =
            context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    fun setLong(key: String, value: Long) {
        // The edit extension without commit applies the change in memory at once and writes to
        // disk later, so an immediate get already sees the value.
        preferences.edit { putLong(key, value) }
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same.
     */
    fun getLong(key: String) = preferences.getLong(key, 0)

    fun setString(key: String, value: String?) {
        preferences.edit { putString(key, value) }
    }

    fun getString(key: String) = preferences.getString(key, null)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun getBoolean(key: String, defValue: Boolean = false) = preferences.getBoolean(key, defValue)

    fun setInt(key: String, value: Int) {
        preferences.edit { putInt(key, value) }
    }

    fun getInt(key: String, defValue: Int = 0) = preferences.getInt(key, defValue)

    /**
     * Removes every key in this file, including any not written through this class.
     */
    fun clear() = preferences.edit { clear() }
}

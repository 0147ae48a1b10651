/*
 * Adapts a transform over mutable preferences into a function from preferences to preferences. The
 * input is turned into MutablePreferences and transformed in place, and that same object is
 * returned.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class CopyPreferencesCoroutine(val transform: suspend (MutablePreferences) -> Unit) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): MutablePreferences {
        val mutablePreferences = preferences.toMutablePreferences()
        transform.invoke(mutablePreferences)
        return mutablePreferences
    }
}

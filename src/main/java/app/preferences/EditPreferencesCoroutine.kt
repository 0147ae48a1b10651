/*
 * Runs a transform on preferences and freezes the result before returning it; the suppression lets
 * this file call the internal freeze.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class EditPreferencesCoroutine(val transform: suspend (Preferences) -> Preferences) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences {
        val transformed = transform.invoke(preferences)
        // freeze() is internal to the datastore preferences library
        (transformed as MutablePreferences).freeze()
        return transformed
    }
}

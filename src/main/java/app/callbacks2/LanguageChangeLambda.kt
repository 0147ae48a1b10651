/*
 * Applies a language chosen by index. It looks up the code in Config.supportedLanguages, logs a
 * text event, sets the app locale, and saves the index in Settings. It then relaunches
 * SplashActivity in a cleared task so that screens are rebuilt under the new locale.
 */
package app.callbacks2

import android.content.Intent
import pl.alvenex.Config
import pl.alvenex.NApp
import pl.alvenex.activities.SplashActivity
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.manager.addTextEvent
import pl.alvenex.model.Settings
import java.util.Locale

class LanguageChangeLambda(
    val fragment: SettingsFragment,
    val settings: Settings,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be an Int index, or this cast throws ClassCastException.
        p1 as Int
        val lang = Config.supportedLanguages[p1]
        fragment.activity?.addTextEvent("Lang_$lang")
        NApp.setLocale(fragment.requireActivity(), Locale(lang))
        settings.lang = p1
        settings.save(fragment.requireActivity())
        val intent = Intent(fragment.activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.requireActivity().startActivity(intent)
    }
}

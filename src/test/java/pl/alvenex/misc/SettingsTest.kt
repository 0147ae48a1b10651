/*
 * Exercises SettingsFragment on the main activity: radio and check box choices are saved to
 * NApp.app.appSettings and the stored Settings, night mode and language restart the app through
 * SplashActivity, factory reset asks first, and the default device can be removed and added only
 * with a gauge connected. restarted() reads and drains the shadow's queue of started intents, so
 * each check sees only intents started since the previous one. The fragment's check helper clicks
 * radio buttons by their position in a group, and the tests compare the values that result.
 */
package pl.alvenex.misc

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.alvenex.NApp
import pl.alvenex.activities.MainActivity
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.measure.GaugeLink
import pl.alvenex.measure.startMainActivity
import pl.alvenex.model.Settings
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The trailing restarted() drains intents started while opening, so later restarted() checks
     * see only those caused by the test's own choices.
     */
    private fun openSettings(activity: MainActivity = mainActivity().get()): Pair<MainActivity, SettingsFragment> {
        val fragment = SettingsFragment.newInstance()
        activity.showFragment(R.string.settings, fragment, false)
        waitFor { fragment.view != null }
        activity.restarted()
        return activity to fragment
    }

    /**
     * child is the button's index among the group's children, not the stored value: child 2 of the
     * unit group gives measurementUnit 1, as the test below asserts.
     */
    private fun SettingsFragment.check(group: Int, child: Int) =
        (requireView().findViewById<RadioGroup>(group).getChildAt(child) as RadioButton).performClick()

    @Test
    fun nightModeAndLanguageRestartWithTheChoicesKept() {
        val (activity, fragment) = openSettings()
        fragment.check(R.id.radioGroupUnit, 2)
        fragment.check(R.id.radioGroupSounds, 2)
        fragment.requireView().findViewById<View>(R.id.checkBoxBTAutoOff).performClick()
        fragment.check(R.id.radioGroupNightMode, 1)
        // Changing night mode restarts the app through the splash screen.
        assertTrue(activity.restarted())
        val settings = NApp.app.appSettings
        assertTrue(settings.nightMode)
        assertEquals(1, settings.measurementUnit)
        assertFalse(settings.soundsOn)
        assertTrue(settings.autoBluetoothOff)
        fragment.requireView().findViewById<pl.alvenex.view.SpinnerEditText>(R.id.spinnerLang)
            .selectItemWithCallback(pl.alvenex.Config.indexOfLanguage("de"))
        assertTrue(activity.restarted())
        assertEquals("de", pl.alvenex.Config.getLang(settings.lang))
    }

    @Test
    fun factoryResetAsksFirst() {
        // A non-default unit, so the reset's effect can be seen.
        NApp.app.appSettings.measurementUnit = 1
        val (activity, fragment) = openSettings()
        fragment.requireView().findViewById<View>(R.id.buttonReset).performClick()
        // The tap alone only asks; nothing is restarted before the answer.
        assertFalse(activity.restarted())
        fragment.confirm()
        // The restart comes after the confirmation is handled, so this waits for it.
        assertTrue(waitFor { activity.restarted() })
        assertEquals(0, NApp.app.appSettings.measurementUnit)
    }

    @Test
    fun eachSettingIsKeptAcrossARestartAndReachesTheService() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = startMainActivity()
        // With type 6 the service starts with Zn on, which the Zn choice below has to turn off.
        activity.setDeviceType(6) // the Carbon gauge, which offers speech commands
        val service = activity.bleService!!
        assertTrue(service.znEnabled)
        val (_, fragment) = openSettings(activity)
        fragment.check(R.id.radioGroupMode, 1)
        fragment.check(R.id.radioGroupUnit, 2)
        fragment.check(R.id.radioGroupSounds, 2)
        fragment.check(R.id.radioGroupZn, 2)
        fragment.check(R.id.radioReferencePoint, 1)
        fragment.requireView().findViewById<EditText>(R.id.editTextReferencePoint).setText("12.5")
        fragment.requireView().findViewById<View>(R.id.checkBoxBTAutoOff).performClick()
        fragment.check(R.id.radioGroupGallery, 1)
        fragment.check(R.id.radioGroupSpeech, 0)
        // Settings reach the service after the screen is left, so the test waits for the service's
        // Zn flag to turn off.
        activity.onBackPressed()
        assertTrue(waitFor { !service.znEnabled })
        // What the restarted app loads.
        val kept = Settings.loadSettings(activity)
        // Traced from the clicks: mode child 1 gives 0, unit child 2 gives 1, sounds child 2 gives
        // false, Zn child 2 gives false, reference point child 1 gives true with 12.5, the
        // auto-off box becomes true, gallery child 1 sets oneShotMode and speech child 0 sets
        // speechCommands.
        assertEquals(
            listOf(0, 1, false, false, true, 12.5f, true, true, true),
            listOf(kept.measurementMode, kept.measurementUnit, kept.soundsOn, kept.znEnabled, kept.referencePointOn,
                kept.referencePointValue, kept.autoBluetoothOff, kept.oneShotMode, kept.speechCommands),
        )
    }

    @Test
    fun defaultDeviceCanBeRemovedAndNeedsAGaugeToAdd() {
        // A default device is set first, so the remove button has something to clear.
        NApp.app.appSettings.defaultDevice = "00:11:22:33:44:55"
        val (activity, fragment) = openSettings(startMainActivity(bluetooth = true))
        val add = fragment.requireView().findViewById<View>(R.id.buttonAddDefault)
        fragment.requireView().findViewById<View>(R.id.buttonRemoveDefault).performClick()
        assertFalse(NApp.app.appSettings.hasDefaultDevice())
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        // With no gauge connected, adding only shows the connect_device message.
        assertTrue(waitFor { activity.window.decorView.shows(activity.getString(R.string.connect_device)) })
        assertFalse(NApp.app.appSettings.hasDefaultDevice())
        GaugeLink(activity.bleService!!).connect()
        add.performClick()
        // Once a gauge is connected, add stores its address at once and hides itself.
        assertEquals("00:11:22:33:44:55", Settings.loadSettings(activity).defaultDevice)
        assertEquals(View.GONE, add.visibility)
    }
}

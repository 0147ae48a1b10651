package app.callbacks

import pl.alvenex.model.Settings

/**
 * Mode-toggle action. [kind] selects the effect: 0 = turn speech commands
 * off, 1 = enable ZN, else = disable ZN. Every variant persists the change
 * with `save()`. The ZN variants also send the new modes to the connected
 * service and, when [pl.alvenex.activities.MainActivity.deviceType] is 6,
 * open [pl.alvenex.activities.MainActivity.showDialogSpeech].
 */
class ModeToggleAction(
    private val settings: Settings,
    private val activity: pl.alvenex.activities.MainActivity,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                settings.speechCommands = false
                settings.save(activity.applicationContext)
            }

            1 -> {
                settings.znEnabled = true
                settings.save(activity.applicationContext)

                // The change is saved first, then sent; notifyDevice sets znEnabled again to the
                // same value.
                notifyDevice(true)
                // deviceType is read from MainActivity's static state, not from settings, so the
                // speech dialog follows that value.
                if (pl.alvenex.activities.MainActivity.deviceType == 6) {
                    activity.showDialogSpeech()
                }
            }

            else -> {
                settings.znEnabled = false
                settings.save(activity.applicationContext)

                notifyDevice(false)
                if (pl.alvenex.activities.MainActivity.deviceType == 6) {
                    activity.showDialogSpeech()
                }
            }
        }
    }

    /**
     * With a null service nothing is sent, though znEnabled is still set.
     */
    private fun notifyDevice(enabled: Boolean) {
        settings.znEnabled = enabled
        // activePlace 0 sends saplMode and saplOutside; any other value sends saplModeInside and
        // saplInside.
        if (settings.activePlace == 0) {
            activity.bleService?.setModes(
                settings.znEnabled,
                settings.saplMode,
                settings.activePlace,
                settings.getSaplOutside()
            )
        } else {
            activity.bleService?.setModes(
                settings.znEnabled,
                settings.saplModeInside,
                settings.activePlace,
                settings.getSaplInside()
            )
        }
    }
}

package app.callbacks

import pl.alvenex.model.Settings

/**
 * Set-default-device action. Persists [deviceName] to
 * `settings.defaultDevice` and [deviceType] to `settings.deviceType`, calls
 * `save`, passes the device name to the connected service and opens
 * [pl.alvenex.activities.MainActivity.showDialogZn] unless the device type
 * is 3 or 4.
 */
class SetDefaultDeviceAction(
    private val settings: Settings,
    private val deviceName: String,
    private val deviceType: Int,
    private val activity: pl.alvenex.activities.MainActivity
) : Function0<Unit> {
    override fun invoke() {
        settings.defaultDevice = deviceName
        settings.deviceType = deviceType
        // Saved before the service is told, so the stored default already matches.
        settings.save(activity.applicationContext)

        // A null service skips this call, but the settings stay saved and the ZN dialog still
        // follows.
        activity.bleService?.setDefaultDevice(deviceName)
        when (deviceType) {
            3, 4 -> { /* no ZN dialog for device types 3 and 4 */ }
            else -> activity.showDialogZn()
        }
    }
}

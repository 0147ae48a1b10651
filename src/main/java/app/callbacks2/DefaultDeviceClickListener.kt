/*
 * Handles clicks on the settings screen's add-default and remove-default device buttons with one
 * listener class, whose mode is fixed by the public constructor that built it. Adding copies the
 * MAC address of the currently connected device from NexPTGService into Settings, saves it, then
 * hides the add button and shows the remove button. Removing clears the address and device type,
 * saves, and swaps the buttons back, and each path ends with a snackbar.
 */
package app.callbacks2

import android.text.TextUtils
import android.view.View
import com.alvenex.nexptgmodule.NexPTGService
import pl.alvenex.databinding.FragmentSettingsBinding
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.extensions.showSnackBar
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.model.Settings
import pl.nexptg.R

class DefaultDeviceClickListener private constructor(
    val kind: Int,
    val settings: Settings,
    val fragment: SettingsFragment,
    val binding: FragmentSettingsBinding,
) : android.view.View.OnClickListener {
    /**
     * Only the argument order picks the mode: fragment first gives kind 0 (add), while settings
     * first gives kind 1 (remove).
     */
    constructor(fragment: SettingsFragment, settings: Settings, binding: FragmentSettingsBinding) :
            this(0, settings, fragment, binding)
    constructor(settings: Settings, fragment: SettingsFragment, binding: FragmentSettingsBinding) :
            this(1, settings, fragment, binding)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // With no connected device there is nothing to store, so the click only shows an
                // error and changes neither the settings nor the buttons.
                if (TextUtils.isEmpty(NexPTGService.macAddress)) {
                    fragment.showErrorSnackBar(
                        fragment.getString(R.string.connect_device),
                    )
                    return
                }
                settings.defaultDevice = NexPTGService.macAddress
                settings.save(fragment.requireActivity())
                binding.buttonAddDefault.visibility = View.GONE
                binding.buttonRemoveDefault.visibility = View.VISIBLE
                fragment.showSnackBar(
                    fragment.getString(R.string.alert_default_added),
                )
            }
            else -> {
                // Every kind other than 0 lands here, and it resets the device type to 0 along
                // with the address.
                settings.defaultDevice = ""
                settings.deviceType = 0
                settings.save(fragment.requireActivity())
                binding.buttonAddDefault.visibility = View.VISIBLE
                binding.buttonRemoveDefault.visibility = View.GONE
                fragment.showSnackBar(
                    fragment.getString(R.string.alert_default_removed),
                )
            }
        }
    }
}

/*
 * Reacts to radio group changes on the settings screen, with kind selecting both the action and
 * the type that target is cast to. Kind 0 relabels the reference point field's hint with the unit
 * of the chosen option, and kind 1 enables that field only for option 1. Any other kind compares
 * the choice with Settings.nightMode and, when they differ, saves the settings from the views and
 * relaunches SplashActivity in a cleared task.
 */
package app.callbacks2

import android.content.Intent
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import pl.alvenex.activities.SplashActivity
import pl.alvenex.databinding.FragmentSettingsBinding
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.model.Settings
import pl.nexptg.R

class SettingsCheckedChangeListener(
    val fragment: SettingsFragment,
    val target: Any,
    val kind: Int,
) : android.widget.RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(rg: RadioGroup?, id: Int) {
        when (kind) {
            0 -> {
                target as FragmentSettingsBinding
                // Option index 1 means μm, while any other index or a null group means mils, so
                // index 0 appends " [mils]" to the hint.
                val checkedIndex =
                    rg?.let { SettingsFragment.getCheckedIndex(it) } == 1
                (target.editTextReferencePoint.parent?.parent as? TextInputLayout)
                    ?.hint = fragment.getString(R.string.reference_point) + " [" +
                        if (checkedIndex) "μm]" else "mils]"
            }
            1 -> {
                target as FragmentSettingsBinding
                val enable =
                    rg?.let { SettingsFragment.getCheckedIndex(it) } == 1
                target.editTextReferencePoint.isEnabled = enable
            }
            else -> {
                target as Settings
                val checkedIndex =
                    rg?.let { SettingsFragment.getCheckedIndex(it) } == 1
                // Night mode counts as on when option 1 is checked. Restarting only on a real
                // change skips a relaunch when the group is set to its current value, and the
                // views are saved first so their edits survive the restart.
                if (checkedIndex != target.nightMode) {
                    fragment.saveSettingsFromViews()
                    val intent =
                        Intent(fragment.activity, SplashActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK,
                    )
                    fragment.requireActivity().startActivity(intent)
                }
            }
        }
    }
}

/*
 * Shows a dialog for picking the mode and value for the outside and inside places, and which of
 * the two is active, then hands those choices to the host through onSave. newInstance fills the
 * fields from Settings or from explicit overrides, and onCreateDialog builds the views and calls
 * refreshViews, which draws those fields. Values are kept in micrometres and converted for display
 * when the unit is mils. submitValues converts them back when OK is pressed. Values fetched by the
 * host or by SaplExtDialog come in through setReferencePointValue, which needs referencePointMode
 * set first to pick the target field.
 */
package pl.alvenex.dialogs

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui2.SaplSettingsHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.databinding.DialogSaplBinding
import pl.alvenex.extensions.addTitle
import pl.alvenex.extensions.getString
import pl.alvenex.extensions.getTextInputLayout
import pl.alvenex.extensions.milsToUm
import pl.alvenex.extensions.umToMils
import pl.alvenex.manager.SimpleSettings
import pl.alvenex.model.Sapl
import pl.alvenex.model.Settings
import java.util.Locale

/**
 * State is held only in plain fields set by newInstance, so they are empty on a
 * default-constructed instance.
 */
class SaplDialog : DialogFragment() {

    /**
     * Its measurementUnit picks the display unit and hint, and activePlace picks the initial
     * switch.
     */
    var settings: Settings? = null
    var binding: DialogSaplBinding? = null
    /**
     * Stored in micrometres: refreshViews prints it as an integer for micrometres or through
     * umToMils for mils. A null value is drawn as 0.
     */
    var saplOutsideValue: Float? = 0F
    var saplInsideValue: Float? = 0F
    /**
     * Sapl type numbers; 1 gives an editable field with a Get button and 3 a read-only field,
     * while other types hide the field.
     */
    var saplModeInside: Int = 0
    var saplMode: Int = 0
    /**
     * 0 targets the outside field and 1 the inside one in setReferencePointValue; any other value
     * is ignored there.
     */
    var referencePointMode: Int = 0

    /**
     * Micrometre values that submitValues saves unchanged for a side in mode 3, instead of parsing
     * the text field.
     */
    var manualOutsideValue = 0f
    var manualInsideValue = 0f

    /**
     * Feeds both spinners and is searched by type to select the item matching each mode.
     */
    var types = listOf<Sapl>()

    /**
     * Read once in onCreateDialog to disable that side's Get button and text field.
     */
    var blockOutside = false
    var blockInside = false


    /**
     * Receives the active place (0 outside, 1 inside), both modes, and both values in micrometres.
     */
    var onSave: (activePlace: Int, outsideMode: Int, outsideValue: Float, insideMode: Int, insideValue: Float) -> Unit = { _, _, _, _, _ -> }
    var changeMode: (mode: Int) -> Unit = {}
    /**
     * Called with 0 for outside or 1 for inside when a value should be fetched for that side.
     */
    var onGetAutoValue: (outside: Int) -> Unit = {}

    /**
     * Resets both stored counters to 0, and does nothing once the fragment is detached from its
     * activity.
     */
    private fun clearSaplCounts() {
        val activity = activity
        if (activity != null) {
            SimpleSettings.setIntValue(activity, "saplReportCount", 0)
            SimpleSettings.setIntValue(activity, "saplCount", 0)
        }
    }

    /**
     * Calls changeMode with 1 before opening the extended dialog as a child, so it is tied to this
     * fragment's lifetime.
     */
    fun showSaplExt(place: Int) {
        changeMode.invoke(1)
        SaplExtDialog.newInstance(place, { clearSaplCounts() }, {
            // The median comes back as this place's value: shown in its read-only field and
            // saved by submitValues for mode 3.
            if (place == 0) manualOutsideValue = it else manualInsideValue = it
            // referencePointMode must match place before setReferencePointValue runs, or the
            // median lands in the other side's field.
            referencePointMode = place
            setReferencePointValue(it)
            onGetAutoValue.invoke(place)
        })
            .show(childFragmentManager, "SaplExtDialog")
    }

    /**
     * Redraws all views from the fields and is safe to call repeatedly: both fields are hidden
     * first and only re-shown by the mode checks below.
     */
    fun refreshViews() {

        var sapl1 = types.find { it.type == saplMode }
        if (sapl1 != null) {
            binding?.spinnerSaplOutside?.selectItem(sapl1)
        }

        var sapl2 = types.find { it.type == saplModeInside }
        if (sapl2 != null) {
            binding?.spinnerSaplInside?.selectItem(sapl2)
        }

        // Hiding here first means a mode other than 1 or 3 leaves the field hidden.
        binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.GONE
        binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.GONE

        // Mode 1 makes the value editable and shows the Get button; the button's visibility is
        // never reset here for other modes.
        if (saplMode == 1) {
            binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
            binding?.buttonGetOutside?.visibility = View.VISIBLE

            binding?.editTextSaplOutsideValue?.isEnabled = true

        }

        // Mode 3 shows the value read-only, since it comes from the extended dialog.
        if (saplMode == 3) {
            binding?.editTextSaplOutsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
            binding?.editTextSaplOutsideValue?.isEnabled = false
        }

        if (saplModeInside == 1) {
            binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
            binding?.buttonGetInside?.visibility = View.VISIBLE

            binding?.editTextSaplInsideValue?.isEnabled = true
        }

        if (saplModeInside == 3) {
            binding?.editTextSaplInsideValue?.getTextInputLayout()?.visibility = View.VISIBLE
            binding?.editTextSaplInsideValue?.isEnabled = false
        }

        var hintMeasurement = if (settings?.measurementUnit == MU_UM) getString(R.string.micrometer) else getString(R.string.mils)

        binding?.editTextSaplOutsideValue?.getTextInputLayout()?.hint = hintMeasurement;
        binding?.editTextSaplInsideValue?.getTextInputLayout()?.hint = hintMeasurement;

        // For mode 3 the shown value is copied into manualOutsideValue so that pressing OK saves
        // it unchanged.
        val outside = saplOutsideValue ?: 0F

        if (saplMode == 3) {
            manualOutsideValue = outside
        }


        // Locale.ENGLISH forces a dot as the decimal mark, so toFloatOrNull in submitValues can
        // read the text back. Micrometres are truncated, for example 105.7 is shown as "105".
        if (settings?.measurementUnit == MU_MILS) {
            binding?.editTextSaplOutsideValue?.setText(String.format(Locale.ENGLISH, "%.2f", outside.umToMils()))
        } else {

            binding?.editTextSaplOutsideValue?.setText(
                String.format(
                    Locale.ENGLISH,
                    "%d",
                    outside.toInt()
                )
            )
        }

        val inside = saplInsideValue ?: 0F

        if (saplModeInside == 3) {
            manualInsideValue = inside
        }

        if (settings?.measurementUnit == MU_MILS) {
            binding?.editTextSaplInsideValue?.setText(String.format(Locale.ENGLISH, "%.2f", inside.umToMils()))
        } else {
            binding?.editTextSaplInsideValue?.setText(
                String.format(
                    Locale.ENGLISH,
                    "%d",
                    inside.toInt()
                )
            )
        }

        // Checking the outside switch fires outsideListener, which unchecks the inside one.
        binding?.switchOutside?.isChecked = (settings?.activePlace == 0)

    }

    // Keeps exactly one of the two switches checked
    val outsideListener: CompoundButton.OnCheckedChangeListener by lazy {
        // Lazy, so that binding is read when a switch changes rather than at construction. When
        // outside is turned off while inside is also off, inside is switched on. Changing the
        // other switch here re-enters insideListener, which finds outside already in its new state
        // and changes nothing more.
        CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            when {
                b -> {
                    binding?.switchInside?.isChecked = false
                }
                !binding!!.switchInside.isChecked -> {
                    binding?.switchInside?.isChecked = true
                }
            }
            // The outside Get button is enabled only while the inside switch is off.
            if (binding?.switchInside?.isChecked == true) {
                binding?.buttonGetOutside?.isEnabled = false
            } else {
                binding?.buttonGetOutside?.isEnabled = true
            }
        }
    }
    val insideListener: CompoundButton.OnCheckedChangeListener by lazy {
        // Mirrors outsideListener with the roles of the switches swapped.
        CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            when {
                b -> {
                    binding?.switchOutside?.isChecked = false
                }
                !binding!!.switchOutside.isChecked -> {
                    binding?.switchOutside?.isChecked = true
                }
            }
            // The inside Get button is enabled only while the inside switch is on.
            if (binding?.switchInside?.isChecked == false) {
                binding?.buttonGetInside?.isEnabled = false
            } else {
                binding?.buttonGetInside?.isEnabled = true
            }
        }
    }

    /**
     * Called only from the OK button. It reads the current spinner and switch state rather than
     * the fields, so picks the user has not yet applied still count.
     */
    fun submitValues() {

        // Active place is 0 when the outside switch is on and 1 otherwise, including when binding
        // is gone.
        val activePlace = if (binding?.switchOutside?.isChecked == true) {
            0
        } else {
            1
        }

        val mode1 = binding?.spinnerSaplOutside?.getSelectedItem() as? Sapl
        val mode2 = binding?.spinnerSaplInside?.getSelectedItem() as? Sapl


        // With no Sapl selected the mode is treated as 0.
        val mode1Type = mode1?.type ?: 0
        val mode2Type = mode2?.type ?: 0


        // Mode 3 returns the stored micrometre value; other modes parse the text field and fall
        // back to 105 if it is not a number, such as when it is empty.
        val outsideValue = if (mode1Type == 3) {
            this.manualOutsideValue
        } else {
            val outsideValue = (binding?.editTextSaplOutsideValue?.getString()?.toFloatOrNull() ?: 105f)

            // Text in micrometres is used as is; for any other unit it goes through milsToUm.
            if (settings?.measurementUnit == MU_UM) outsideValue else milsToUm(
                outsideValue
            )
        }
        val insideValue = if (mode2Type == 3) {
            this.manualInsideValue
        } else {
            // Same as outside, with 60 as the fallback when the text does not parse.
            var insideValue = (binding?.editTextSaplInsideValue?.getString()?.toFloatOrNull() ?: 60f)

            if (settings?.measurementUnit == MU_UM) insideValue else milsToUm(
                insideValue
            )
        }

        onSave.invoke(activePlace, mode1Type, 1f * outsideValue, mode2Type, 1f * insideValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The settings, modes and callbacks live only in fields, as do the type and callbacks of
        // the extended dialog in childFragmentManager, so neither could hand back what it shows
        // once the system recreates them; this dialog is closed instead, the extended one with it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The app-wide settings decide styling, input types and the SaplSettingsHandler context,
        // while the settings field drives displayed values.
        val appSettings = NApp.app.appSettings
        val b = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        b.addTitle(MainActivity.deviceType, appSettings.nightMode, getString(R.string.settings_sapl))

        b.setCancelable(false)

        // The view is inflated without a parent because the alert dialog builder attaches it.
        binding = DialogSaplBinding.bind(View.inflate(activity, R.layout.dialog_sapl, null))
        b.setView(binding?.root)

        // Each spinner gets its own copy of the list.
        binding?.spinnerSaplOutside?.setDataItems(this.types.toList())
        binding?.spinnerSaplInside?.setDataItems(this.types.toList())

        binding?.switchOutside?.setOnCheckedChangeListener(outsideListener)
        binding?.switchInside?.setOnCheckedChangeListener(insideListener)

        // The handler for the outside spinner is built with place 0 and the inside one with place
        // 1, matching the numbering used elsewhere.
        binding?.spinnerSaplOutside?.addCallback(SaplSettingsHandler(this, appSettings, 0))

        // These are set before refreshViews runs, which re-enables a mode 1 text field.
        if (blockOutside) {
            binding?.buttonGetOutside?.isEnabled = false
            binding?.editTextSaplOutsideValue?.isEnabled = false
        }

        if (blockInside) {
            binding?.buttonGetInside?.isEnabled = false
            binding?.editTextSaplInsideValue?.isEnabled = false
        }

        binding?.spinnerSaplInside?.addCallback(SaplSettingsHandler(this, appSettings, 1))




        // Setting referencePointMode before asking the host for a value means a later
        // setReferencePointValue fills this side's field.
        binding?.buttonGetOutside?.setOnClickListener {
            referencePointMode = 0
            onGetAutoValue.invoke(0)
        }
        binding?.buttonGetInside?.setOnClickListener {
            referencePointMode = 1
            onGetAutoValue.invoke(1)
        }

        // Mils allow decimals, matching the two-decimal display; micrometres accept whole numbers
        // only.
        if (appSettings.measurementUnit == MU_MILS) {
            binding?.editTextSaplOutsideValue?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            binding?.editTextSaplInsideValue?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            binding?.editTextSaplOutsideValue?.inputType = InputType.TYPE_CLASS_NUMBER
            binding?.editTextSaplInsideValue?.inputType = InputType.TYPE_CLASS_NUMBER
        }


        b.setPositiveButton(
                getString(R.string.ok)) { _, _ ->
            submitValues()
        }
        // Must run after the spinners have items, so selectItem can find the matching Sapl.
        refreshViews()

        if (binding != null) {
            // Only colours differ between the branches: checked switches use the theme accent,
            // unchecked tracks are gray.
            if (NApp.isCarbon) {
                binding?.imageView5?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))

                binding?.imageView6?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))

                if (NApp.app.appSettings.nightMode) {
                    binding?.textView17?.setTextColor(Color.WHITE)
                    binding?.textView18?.setTextColor(Color.WHITE)
                } else {
                    binding?.textView17?.setTextColor(Color.BLACK)
                    binding?.textView18?.setTextColor(Color.BLACK)
                }

                val colorStates = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    ), intArrayOf(
                        ContextCompat.getColor(requireContext(), R.color.carbon_gray),
                        ContextCompat.getColor(requireContext(), R.color.carbon_blue)
                    )
                )
                binding?.switchInside?.trackTintList = colorStates
                binding?.switchInside?.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))

                binding?.switchOutside?.trackTintList = colorStates
                binding?.switchOutside?.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue))
            } else {
                binding?.imageView5?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding?.textView17?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                binding?.imageView6?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_color1))
                binding?.textView18?.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_color1))


                val colorStates = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    ), intArrayOf(
                        ContextCompat.getColor(requireContext(), R.color.carbon_gray),
                        ContextCompat.getColor(requireContext(), R.color.accent)
                    )
                )
                binding?.switchInside?.trackTintList = colorStates
                binding?.switchInside?.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent))

                binding?.switchOutside?.trackTintList = colorStates
                binding?.switchOutside?.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent))
            }
        }

        // Same reset as clearSaplCounts, done each time the dialog is built.
        val activity = activity
        if (activity != null) {
            SimpleSettings.setIntValue(activity, "saplReportCount", 0)
            SimpleSettings.setIntValue(activity, "saplCount", 0)
        }

        // Runs after refreshViews, so both text input layouts start disabled whatever the mode.
        binding?.editTextSaplInsideValue?.getTextInputLayout()?.isEnabled = false
        binding?.editTextSaplOutsideValue?.getTextInputLayout()?.isEnabled = false


        // Also after refreshViews, so both Get buttons start hidden even for mode 1 until
        // refreshViews runs again.
        binding?.buttonGetInside?.visibility = View.GONE
        binding?.buttonGetOutside?.visibility = View.GONE

        return b.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding lets the safe calls elsewhere do nothing once the views are gone.
        this.binding = null
    }

    /**
     * Takes a value in micrometres, converts it to mils when that unit is set, and writes it with
     * the same formats as refreshViews. For example, 87.6 in micrometres is shown as "87". Only
     * the text field changes; the value fields stay as they are.
     */
    fun setReferencePointValue(value: Float) {
        var value = value
        if (settings?.measurementUnit == MU_MILS) {
            value = value.umToMils()
        }
        when (referencePointMode) {
            0 -> {

                if (settings?.measurementUnit == MU_MILS) {
                    binding?.editTextSaplOutsideValue?.setText(String.format(Locale.ENGLISH, "%.2f", value))
                } else {
                    binding?.editTextSaplOutsideValue?.setText(
                        String.format(
                            Locale.ENGLISH,
                            "%d",
                            value.toInt()
                        )
                    )
                }
            }
            1 -> {
                if (settings?.measurementUnit == MU_MILS) {
                    binding?.editTextSaplInsideValue?.setText(String.format(Locale.ENGLISH, "%.2f", value))
                } else {
                    binding?.editTextSaplInsideValue?.setText(
                        String.format(
                            Locale.ENGLISH,
                            "%d",
                            value.toInt()
                        )
                    )
                }
            }
        }
    }

    companion object {

        // Values of Settings.measurementUnit
        private const val MU_UM = 0
        private const val MU_MILS = 1

        /**
         * Modes default to those in settings, or 0 when settings is null. Explicit modes and
         * values replace them only when both modes are given, and the values are then used as
         * passed, so null ones show as 0. Note the flag order: blockSaplInside comes before
         * blockSaplOutside.
         */
        fun newInstance(
            settings: Settings?,
            types: List<Sapl>,
            blockSaplInside:Boolean = false,
            blockSaplOutside:Boolean = false,
            saplModeInside: Int? = null, saplMode: Int? = null,
            saplInsideValue: Float? = null, saplOutsideValue: Float? = null,
            changeMode: (mode: Int) -> Unit,
            onGetAutoValue: (outside: Int) -> Unit = {},
            onSave: (activePlace: Int, outsideMode: Int, outsideValue: Float, insideMode: Int, insideValue: Float) -> Unit = { _, _, _, _, _ -> },
        ): SaplDialog {
            val sd = SaplDialog()
            sd.settings = settings
            sd.saplModeInside = settings?.saplModeInside ?: 0
            sd.saplMode = settings?.saplMode ?: 0
            // A side in mode 3 starts from its extended value, which SaplSettingsUpdater stores.
            sd.saplInsideValue = (if (sd.saplModeInside == 3) settings?.saplExtInside else settings?.saplInside) ?: 0f
            sd.saplOutsideValue = (if (sd.saplMode == 3) settings?.saplExtOutside else settings?.saplOutside) ?: 0f


            // With only one mode given, the settings values are kept for both sides.
            if (saplMode != null && saplModeInside != null) {
                sd.saplModeInside = saplModeInside
                sd.saplMode = saplMode
                sd.saplInsideValue = saplInsideValue
                sd.saplOutsideValue = saplOutsideValue
            }
            sd.types = types

            sd.onGetAutoValue = onGetAutoValue


            sd.onSave = onSave
            sd.changeMode = changeMode

            sd.blockInside = blockSaplInside
            sd.blockOutside = blockSaplOutside

            return sd
        }
    }
}

/*
 * Routes clicks on the measurement screen to one of several actions, chosen by the integer given
 * at construction, and runs each branch inside with(fragment) so it can read and change the
 * fragment's settings, dialogs, binding and camera fields directly. Dialogs opened here get
 * callback objects built around the same fragment (MeasurementCommand, MeasurementModeSetter,
 * SaplSettingsUpdater, ShowModeDialogChoice, NewReportInputCallback), so their results flow back
 * into it. Shared state is read from MainActivity's deviceType, report and lastNexPTGDataFrame and
 * from MeasurementFragment.sharedFlag, and report is also cleared here.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.dialogs.ChoiceDialog
import pl.alvenex.dialogs.NewReportDialog
import pl.alvenex.dialogs.SaplDialog
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.extensions.showSnackBar
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.fragments.NewReportInputCallback
import pl.alvenex.fragments.ShowModeDialogChoice
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Sapl
import pl.nexptg.R

/**
 * Each button gets its own instance: 0 confirms clearing data, 1 opens the mode dialog, 2 the
 * measurement type choice, 3 records the last frame, 4 toggles the torch, 5 ends or starts a
 * report, and any other value restarts MainActivity.
 */
class MeasurementClickListener(
    val fragment: MeasurementFragment,
    val action: Int
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        with (fragment)
        {
            when (action)
            {
                // Nothing is cleared here; MeasurementCommand with code 0 runs only when the user
                // presses the positive button.
                0 -> showDialog(
                    message = getString(R.string.alert_clear_data),
                    negativeButtonText = getString(R.string.cancel),
                    positiveButtonText = getString(R.string.clear),
                    onPositive = MeasurementCommand(fragment, 0),
                )

                1 -> {
                    // The full list holds mode ids 0, 1 and 2.
                    val allOptions = listOf(
                        Sapl(0, getString(R.string.settings_saple_mode1)),
                        Sapl(1, getString(R.string.settings_saple_mode2)),
                        Sapl(2, getString(R.string.settings_saple_mode3)),
                    )
                    // For connected device types 1, 3, 4 and 5 the id 1 mode is left out, so for
                    // example deviceType 3 offers ids 0 and 2 only.
                    val saplOptions = if (
                        MainActivity.deviceType == 1 ||
                        MainActivity.deviceType == 5 ||
                        MainActivity.deviceType == 3 ||
                        MainActivity.deviceType == 4)
                    {
                        listOf(
                            Sapl(0, getString(R.string.settings_saple_mode1)),
                            Sapl(2, getString(R.string.settings_saple_mode3))
                        )
                    } else {
                        allOptions
                    }
                    // A configured default device of one of these types takes precedence over the connected device type
                    when  {
                        // Checked before the connected type, so a non-empty defaultDevice whose
                        // settings type is 1, 3, 4 or 5 gives the two-option list even when
                        // MainActivity.deviceType is 6; with null settings isNullOrEmpty is true
                        // and this branch is skipped.
                        !settings?.defaultDevice.isNullOrEmpty()
                                && (settings?.deviceType == 1
                                || settings?.deviceType == 5
                                || settings?.deviceType == 3
                                || settings?.deviceType == 4) -> {
                            val list = listOf(
                                Sapl(0, getString(R.string.settings_saple_mode1)),
                                Sapl(2, getString(R.string.settings_saple_mode3))
                            )
                            SaplDialog.newInstance(
                                settings,
                                list,
                                changeMode = MeasurementModeSetter(fragment, 0),
                                onGetAutoValue = MeasurementModeSetter(fragment, 1),
                                onSave = SaplSettingsUpdater(fragment)
                            )
                        }
                        // Type 6 adds the extended individual mode with id 3, listed before id 2,
                        // so dialog order differs from id order.
                        MainActivity.deviceType == 6 -> {
                            val list = listOf(
                                Sapl(0, getString(R.string.settings_saple_mode1)),
                                Sapl(1, getString(R.string.settings_saple_mode2)),
                                Sapl(3, getString(R.string.sapl_individual_extended)),
                                Sapl(2, getString(R.string.settings_saple_mode3))
                            )
                            SaplDialog.newInstance(
                                settings,
                                list,
                                changeMode = MeasurementModeSetter(fragment, 0),
                                onGetAutoValue = MeasurementModeSetter(fragment, 1),
                                onSave = SaplSettingsUpdater(fragment)
                            )
                        }
                        else -> {
                            SaplDialog.newInstance(
                                settings,
                                saplOptions,
                                changeMode = MeasurementModeSetter(fragment, 0),
                                onGetAutoValue = MeasurementModeSetter(fragment, 1),
                                onSave = SaplSettingsUpdater(fragment)
                            )
                        }
                    }.also {
                        // Kept in the fragment so its callbacks can reach the dialog later;
                        // non-cancelable means back or an outside tap won't close it, and it is
                        // shown on the child fragment manager, unlike the ChoiceDialog below,
                        // which uses the activity's manager.
                        saplDialog = it
                        saplDialog?.isCancelable = false
                        saplDialog?.show(childFragmentManager, "SaplDialog")
                    }
                }

                2 -> ChoiceDialog.newInstance(
                    listener = ShowModeDialogChoice(fragment),
                    message = getString(R.string.settings_measurement_type),
                    cancelButtonText = getString(R.string.ok),
                    data = arrayOf(
                        getString(R.string.settings_measurement_type_auto),
                        getString(R.string.settings_measurement_type_single),
                    )
                ).show(requireActivity().supportFragmentManager, "Dialog")

                // Prefers the fragment's own last frame and falls back to the global one; when
                // both are null nothing is recorded.
                3 -> (lastFrame ?: MainActivity.lastNexPTGDataFrame)?.let { recordMeasurement(it, it.interpretation, it.materialType) }

                4 -> {
                    // On newer API levels the torch goes through CameraManager; otherwise the
                    // legacy Camera parameters are edited.
                    if (Utils.isMarshmallow()) {
                        try
                        {
                            // The manager is looked up once and cached on the fragment for later
                            // presses.
                            if (cameraManager == null)
                            {
                                cameraManager = requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
                            }

                            // Uses the first listed camera, and the new torch state is the
                            // negation of MeasurementFragment.sharedFlag, so that flag has to hold
                            // the current torch state.
                            val cameraId = cameraManager?.cameraIdList?.get(0).orEmpty()
                            cameraManager?.setTorchMode(cameraId, !MeasurementFragment.sharedFlag)
                        }
                        catch (e: Exception) {
                            showErrorSnackBar(getString(R.string.alert_no_led), anchorView = binding?.buttonFlashlight)
                        }
                    }
                    else {
                        camera?.apply {
                            try {
                                val p = parameters
                                when {
                                    // If the torch is on it is switched off and the preview
                                    // stopped, otherwise it is switched on and the preview
                                    // started; the icon is set to match the new state.
                                    p.flashMode.compareTo(Camera.Parameters.FLASH_MODE_TORCH) == 0 -> {
                                        p.flashMode = Camera.Parameters.FLASH_MODE_OFF
                                        // The edited parameters take effect only once assigned
                                        // back to the camera.
                                        parameters = p
                                        stopPreview()
                                        binding?.buttonFlashlight?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_highlight_off)
                                    }
                                    else -> {
                                        p.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                                        parameters = p
                                        startPreview()
                                        binding?.buttonFlashlight?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_highlight)
                                    }
                                }
                            }
                            catch (_: Exception) {
                                showErrorSnackBar(getString(R.string.alert_no_led), anchorView = binding?.buttonFlashlight)

                            }
                        }
                    }
                }

                5 -> {
                    // A non-null report means one is open, so this press ends it; otherwise the
                    // user is asked for a name to create a new one.
                    if (MainActivity.report != null)
                    {
                        binding?.imageButtonNewReport?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_note_add_24dp)
                        // The helper is closed right after the single update so no database
                        // connection is left open.
                        DataDBHelper(requireContext()).run {
                            updateReport(MainActivity.report?.id ?: 0)
                            close()
                        }
                        // The report is cleared only after the database update, then the
                        // EVENT_SYNC local broadcast tells in-process listeners about the change.
                        MainActivity.report = null
                        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
                            .sendBroadcast(Intent("EVENT_SYNC"))
                        showSnackBar(getString(R.string.report_ended))
                    }
                    else {
                        NewReportDialog.newInstance(
                            listener = NewReportInputCallback(fragment),
                            title = getString(R.string.create_new_report),
                            message = getString(R.string.name),
                            negativeButtonText = getString(R.string.cancel),
                            positiveButtonText = getString(R.string.ok)
                        ).show(requireActivity().supportFragmentManager, "ReportDialog")
                    }
                }

                else -> startActivity(Intent(activity, MainActivity::class.java).apply {
                    // These flags start MainActivity in a new task and clear the existing one, so
                    // the back stack is emptied.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        }
    }
}

/*
 * Shows a list dialog of devices with a progress bar and an optional Scan button, and forwards
 * cancel, selection and scan events to a DevicesDialogListener. The caller creates it through
 * newInstance, can then push updated lists through refreshDevices, and hides the spinner with
 * stopRefreshing once scanning ends. The devices field and the adapter's strings are rebuilt
 * together and stay index-aligned, so a tapped position maps straight into devices.
 */
package pl.alvenex.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.extensions.addTitle
import pl.alvenex.model.Device
import pl.alvenex.model.Settings

/**
 * Shows devices as "name (address)". A tapped position picks the device of the current
 * devices list. The Cancel button, item taps and Scan all need a non-null listener.
 */
class DevicesDialogFragment : DialogFragment() {
    var listener: DevicesDialogListener? = null
    private var title: String? = null
    var devices: ArrayList<Device>? = null
    private var listView: ListView? = null
    var progressBar: ProgressBar? = null
    private var showScanOptions = false
    /**
     * A back press or an outside tap reaches this method, and here the listener is null-checked,
     * unlike in the button handlers.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (listener != null) {
            listener!!.onCancelClick()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null list gives an empty array, so the adapter shows no rows.
        val devicesString = arrayOfNulls<String>(if (devices == null) 0 else devices!!.size)
        if (devices != null) {
            var i = 0
            for (device in devices!!) {
                devicesString[i] = "${device.name} (${device.address})"
                i++
            }
        }
        val settings: Settings = NApp.app.appSettings
        val builder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        @SuppressLint("InflateParams") val view = View.inflate(activity,
                R.layout.dialog_fragment_devices, null)
        builder.setView(view)
        builder.addTitle(MainActivity.deviceType, settings.nightMode, title)
        builder.setNegativeButton(getString(R.string.cancel),
                { _: DialogInterface?, _: Int ->
                    dismiss()
                    // The dialog is dismissed first and the listener is called after, so the
                    // listener must be set.
                    listener!!.onCancelClick()
                })
        if (showScanOptions) {
            // Passing null here only creates the button; its handler is attached in onStart, once
            // the built dialog exists.
            builder.setPositiveButton(getString(R.string.scan), null)
        }
        progressBar = view.findViewById(R.id.progressBarDevices)
        listView = view.findViewById(R.id.listViewDevices)
        val adapter = ArrayAdapter(
                requireActivity(),
                R.layout.item_device,
                devicesString
        )
        listView?.adapter = adapter
        listView?.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position: Int, _ ->
                    dismiss()
                    // position indexes the devices list current at tap time, which refreshDevices
                    // may have replaced since creation.
                    listener!!.onSelectDeviceClick(devices!![position])
                }
        // The spinner starts visible and stays visible until stopRefreshing runs.
        progressBar?.visibility = View.VISIBLE
        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // Ustawiamy listener dla przycisku, który nie zamyka dialogu po kliknięciu.
        val dialog = dialog as AlertDialog?
        if (dialog != null) {
            val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // A Scan tap only calls onScanClick, so the listener can start a new scan and later
            // call refreshDevices on this same dialog.
            positiveButton.setOnClickListener { v: View? -> listener!!.onScanClick() }
        }
    }

    fun refreshDevices(devices: ArrayList<Device>) {
        // Without an attached activity, requireActivity would throw. The update is therefore
        // dropped and devices keeps its old list.
        if (activity == null) {
            return
        }
        this.devices = devices
        val devicesString = arrayOfNulls<String>(devices.size)
        var i = 0
        for (device in devices) {
            devicesString[i] = "${device.name} (${device.address})"
            i++
        }
        val adapter = ArrayAdapter(
                requireActivity(),
                R.layout.item_device,
                devicesString
        )
        // A fresh adapter replaces the old one instead of changing it. The null-safe call shows
        // nothing if the list view was never created.
        listView?.adapter = adapter
    }

    fun stopRefreshing() {
        progressBar?.visibility = View.GONE
    }

    companion object {
        @JvmStatic fun newInstance(title: String?, devices: ArrayList<Device>?,
                                   showScanOptions: Boolean, listener: DevicesDialogListener?): DevicesDialogFragment {
            val devicesDialogFragment = DevicesDialogFragment()
            devicesDialogFragment.title = title
            devicesDialogFragment.devices = devices
            // A null argument becomes an empty list, so onCreateDialog and the item taps always
            // work with a non-null list.
            if (devicesDialogFragment.devices == null) {
                devicesDialogFragment.devices = ArrayList()
            }
            devicesDialogFragment.showScanOptions = showScanOptions
            devicesDialogFragment.listener = listener
            return devicesDialogFragment
        }
    }
}

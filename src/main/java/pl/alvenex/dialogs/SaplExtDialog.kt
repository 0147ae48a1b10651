/*
 * Dialog fragment that collects a fixed series of measurements taken on a car model: ten for type
 * 0 and six for type 1. onCreateDialog loads the matching project from assets, draws it on the car
 * view and builds one row with two value cells per element, ordered by element position. While the
 * dialog is resumed, local "measurement" broadcasts feed the receiver, which shows the live
 * reading and appends saved, non-negative readings. loadValues then refreshes the cells and moves
 * the selection to the next point. Save stays disabled until the series is complete.
 */
package pl.alvenex.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui2.SaplExtClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.serialization.json.Json
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.common.Utils
import pl.alvenex.databinding.DialogSaplExtBinding
import pl.alvenex.databinding.ItemSaplItemBinding
import pl.alvenex.extensions.addTitle
import pl.alvenex.extensions.readString
import pl.alvenex.extensions.umToMils
import pl.alvenex.model.ElementPoint
import pl.alvenex.model.Project

class SaplExtDialog : DialogFragment() {

    /**
     * 0 loads the sapl_outside model and needs 10 values; 1 loads sapl_inside, shows the inside
     * info text and needs 6. newInstance sets it before the dialog is created.
     */
    var type = 0
    /**
     * Held from onCreateDialog until onDestroy; the receiver and lifecycle methods only use it
     * null-safely.
     */
    private var binding: DialogSaplExtBinding? = null
    /**
     * Captured in onStart and enabled by the receiver when the last required value arrives.
     */
    private var positiveButton: Button? = null
    /**
     * Both callbacks are set by newInstance and are empty lambdas until then.
     */
    var onCancel: () -> Unit = {}
    var onSave: (Float) -> Unit = {}

    /**
     * Unknown keys in the asset project.json are skipped instead of failing the decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }


    /**
     * Every point of every element, flattened in element-position order; in loadValues, index i is
     * the point selected for valueViews[i].
     */
    private var elementPoints: List<ElementPoint>? = null
    /**
     * The last unit suffix received in a broadcast, appended to both the live reading and the
     * stored cells.
     */
    private var unitText = ""
    /**
     * Values as displayed: the raw integer, or its umToMils result when measurementUnit is not 0.
     * It grows in step with values.
     */
    private val valuesToShow = ArrayList<Float>()
    /**
     * Raw integer readings in the order they were saved. Its size decides whether Save is enabled,
     * and it is capped at 10 or 6 by type.
     */
    val values = ArrayList<Int>()
    /**
     * Two cells per element row, added in row order, so a cell's index matches its index in
     * valuesToShow.
     */
    private val valueViews = ArrayList<TextView>()


    // Shows the collected values, marks the first empty slot and selects its point on the car view
    private fun loadValues() {
        // i walks valueViews and valuesToShow together; colorSet lets only the first empty cell be
        // marked red.
        var i = 0
        var colorSet = true
        // Stays 0 when every cell is filled, which reselects the first point. Example: with 3
        // values stored, cells 0 to 2 show them, cell 3 turns red and elementPoints[3] is
        // selected.
        var pIndex = 0
        valueViews.forEach { view ->
            val value = valuesToShow.getOrNull(i)
            if (value != null) {
                // Clears the red marker left from when this cell was the next to fill.
                view.background = null
                // Unit 0 shows whole numbers; any other unit shows two decimals.
                if (NApp.app.appSettings.measurementUnit == 0) {
                    view.text = "${value.toInt()}${unitText}"
                } else {
                    view.text = String.format("%.2f%s", value, unitText)
                }
            } else if (colorSet) {
                colorSet = false
                view.setBackgroundResource(R.drawable.shape_rect_red)
                pIndex = i
            }
            i++
        }
        elementPoints?.let {
            it.getOrNull(pIndex)?.let { elementPoint ->
                binding?.carView?.selectPoint(elementPoint.side, elementPoint.element, elementPoint.point)
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = NApp.app.appSettings
        val builder = MaterialAlertDialogBuilder(requireActivity(), NApp.style)
        builder.addTitle(MainActivity.deviceType, settings.nightMode, getString(R.string.sapl_individual_extended))
        builder.setCancelable(false)
        binding = DialogSaplExtBinding.bind(
            View.inflate(
                activity,
                R.layout.dialog_sapl_ext,
                null
            )
        )

        builder.setView(binding?.root)
        builder.setNegativeButton(getString(R.string.cancel), SaplExtClickListener(this, 0))
        builder.setPositiveButton(getString(R.string.save), SaplExtClickListener(this, 1))

        if (type == 1) {
            binding?.textInfo?.text = getString(R.string.sapl_ext_inside_info)
        }

        // Type 0 picks the outside model; any other type picks the inside one.
        val localFile = if (type == 0) "sapl_outside" else "sapl_inside"
        val content = context?.assets?.readString("models/${localFile}/project.json")
        // A null context gives null content, and then no model, points or rows are set up.
        val loadedProject = content?.let { json.decodeFromString<Project>(it) }

        if (loadedProject != null) {
            binding?.carView?.setProject(loadedProject, 2)
            val elements = loadedProject.getAllElements()
            // Sorting by position here and in the row loop below keeps point order and row order
            // the same.
            elementPoints = elements
                .sortedBy { e -> e.element.position }
                .map {
                    it.element.points?.map { p ->
                        ElementPoint(it.side, it.element, p)
                    } ?: emptyList()
                }
                .flatten()
            // Selects the first point up front, matching the first cell marked red below.
            elementPoints?.firstOrNull()?.let { elementPoint ->
                binding?.carView?.selectPoint(elementPoint.side, elementPoint.element, elementPoint.point)
            }
            // Only the first row's first cell starts red, as loadValues would mark it when no
            // values exist yet.
            var firstElement = true
            elements.sortedBy { e -> e.element.position }
                .forEach {
                    val binding = ItemSaplItemBinding.bind(View.inflate(activity, R.layout.item_sapl_item, null))
                    binding.textViewName.text = it.toString()
                    if (firstElement) {
                        binding.textViewValue1.setBackgroundResource(R.drawable.shape_rect_red)
                        firstElement = false
                    }
                    valueViews.add(binding.textViewValue1)
                    valueViews.add(binding.textViewValue2)
                    // Each row is followed by a divider view.
                    this.binding?.linearContent?.addView(binding.root)
                    this.binding?.linearContent?.addView(View.inflate(activity, R.layout.item_sapl_divider, null))
                }
        }


        if (NApp.isCarbon && NApp.app.appSettings.nightMode && activity != null) {
            binding?.linearMain?.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.tab_bg_carbon_dark))
        }
        return builder.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binding and cell references; values and valuesToShow stay on the fragment
        // instance.
        binding = null
        valueViews.clear()
    }

    override fun onPause() {
        super.onPause()
        // Stops the car view and measurement delivery while the dialog is not in the foreground.
        binding?.carView?.stop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        binding?.carView?.start()
        // Pairs with the unregister in onPause, so the receiver is registered only while the
        // dialog is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, IntentFilter("measurement"))
    }


    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog is shown, so Save's state is set here rather than
        // in onCreateDialog.
        val d = dialog as AlertDialog? ?: return
        positiveButton = d.getButton(Dialog.BUTTON_POSITIVE)
        // Recomputed on each start from the values already collected: at least 10 for type 0 or 6
        // for type 1.
        val complete = (type == 0 && values.size >= 10) || (type == 1 && values.size >= 6)
        positiveButton?.isEnabled = complete
        positiveButton?.alpha = if (complete) 1f else 0.5f
    }

    /**
     * Handles each measurement broadcast, reading the extras unit, valueUm and saved.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // A missing unit extra gives an empty suffix.
                unitText = intent.getStringExtra("unit") ?: ""
                // After arabicToDecimal, commas and the Arabic decimal separator become dots.
                val value = Utils.arabicToDecimal(intent.getStringExtra("valueUm"))
                    .replace(",", ".")
                    .replace("٫", ".")
                    .let {
                        // A lone dash becomes -1, which parses but is rejected by the non-negative
                        // checks below.
                        if (it == "-") {
                            "-1"
                        } else {
                            it
                        }
                    }
                // Reset first, so a reading rejected below leaves a dash shown.
                binding?.textViewMeasurement?.text = "-"
                // Only whole numbers parse; a reading such as "12.5", or an empty string, leaves
                // the dash and stores nothing.
                value.toIntOrNull()?.let { intValue ->
                    val finalValue = (if (NApp.app.appSettings.measurementUnit == 0) {
                        intValue.toFloat()
                    } else {
                        intValue.toFloat().umToMils()
                    })
                    if (finalValue >= 0) {
                        if (NApp.app.appSettings.measurementUnit == 0) {
                            binding?.textViewMeasurement?.text = "${intValue}${unitText}"
                        } else {
                            binding?.textViewMeasurement?.text = String.format("%.2f%s", finalValue, unitText)
                        }
                    }
                    // Only broadcasts flagged as saved add to the series; the others just update
                    // the live reading.
                    val measurementSaved = intent.getBooleanExtra("saved", false)
                    if (measurementSaved && finalValue >= 0) {
                        // Saved readings beyond the tenth are ignored. Example: the tenth value
                        // makes values.size 10, which enables Save.
                        if (type == 0 && values.size < 10) {
                            valuesToShow.add(finalValue)
                            values.add(intValue)
                            if (values.size == 10) {
                                positiveButton?.isEnabled = true
                                positiveButton?.alpha = 1f
                            }
                            loadValues()
                        }
                        // Same as above, with a cap of 6 for type 1.
                        if (type == 1 && values.size < 6) {
                            valuesToShow.add(finalValue)
                            values.add(intValue)
                            if (values.size == 6) {
                                positiveButton?.isEnabled = true
                                positiveButton?.alpha = 1f
                            }
                            loadValues()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is printed and swallowed, and the receiver stays registered for
                // later broadcasts.
                e.printStackTrace()
            }

        }
    }


    companion object {
        /**
         * Sets type and callbacks before the dialog is created, since onCreateDialog reads type.
         */
        fun newInstance(type: Int, onCancel: () -> Unit, onSave: (Float) -> Unit): SaplExtDialog {
            val fragment = SaplExtDialog()
            // Turns off fragment-level cancel in addition to the builder's setCancelable(false).
            fragment.isCancelable = false
            fragment.type = type
            fragment.onSave = onSave
            fragment.onCancel = onCancel
            return fragment
        }
    }

}

/*
 * Builds and saves a report from the state of NewReportActivity, then renders it as a PDF and
 * requests a sync. The extension function reads the view model's current report and fills it in:
 * timestamps, the serialized project and points packs, a default field list when none exists yet,
 * the device serial name and the calibration time. It also records choices in preferences so they
 * can be restored later, including the PDF type and the points pack chosen for each bodywork. The
 * report is stored through reportManager and rendered by the generator chosen in the PDF spinner,
 * and finally an EVENT_SYNC local broadcast is sent.
 */
package pl.alvenex.activities

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.model.Device
import pl.alvenex.model.Item
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Report

/**
 * When report is non-null it becomes the parent of the saved report, and its id is stored as
 * parentId. When it is null, parentId is 0.
 */
suspend fun NewReportActivity.saveReportData(report: Report?): Boolean {

        allowFinish = true

        val appSettings = NApp.app.appSettings
        val currentReportWithPhotos = viewModel.reportWithPhotos.value
        val preferences = prefManager

        preferences.setInt("pdfType", binding.spinnerPdf.selectedIndex)

        // Seconds since the epoch, truncated to Int; for example 1_700_000_000_123 ms becomes
        // 1_700_000_000.
        val date = ((System.currentTimeMillis() / 1000).toInt())
        // createdAt is set only on the first save, when it is null or 0, so re-saving keeps the
        // original value. updatedAt, in contrast, is refreshed on every call.
        if (currentReportWithPhotos?.report?.createdAt == 0 || currentReportWithPhotos?.report?.createdAt == null) {
            currentReportWithPhotos?.report?.createdAt = date
        }

        viewModel.reportWithPhotos.value?.report?.type = project?.bodywork?.name

        currentReportWithPhotos?.report?.project = json.encodeToString(project)
        currentReportWithPhotos?.report?.updatedAt = date

        pointsPack?.let { pp ->
            currentReportWithPhotos?.report?.pointsPack = Json.encodeToString<PointsPack>(pp)

            // The key embeds the bodywork name, so each bodywork remembers its own pack. A null
            // project gives a key ending in "null".
            preferences.setString("selectedPointsPack_${project?.bodywork?.name}", pp.name)
        }

        pointsPackInside?.let { pp ->
            currentReportWithPhotos?.report?.pointsPackInside = Json.encodeToString<PointsPack>(pp)

            // A pack with id -1 is still serialized into the report but is not remembered as the
            // preferred selection.
            if (pp.id != -1L) {
                preferences.setString(
                    "selectedPointsPackInside_${project?.bodywork?.name}",
                    pp.name
                )
            }
        }

        // The default fields are built only when allFields is null or empty, so a field list that
        // has already been filled is never replaced.
        if (currentReportWithPhotos?.report?.allFields.isNullOrEmpty()) {

            val extraFieldsJSONArrray = JSONArray()
            val allFieldsJSONArray = JSONArray()

            val all = NApp.app.itemManager.getItems()

            if (all.isNotEmpty()) {
                // Every item becomes an empty-text field in allFields. Removable items also go
                // into extraFields, and both arrays receive the same JSONObject.
                all.forEach {
                    JSONObject().apply {
                        put("title", it.name)
                        put("text", "")
                        put("type", it.type)

                        if (it.removable)
                            extraFieldsJSONArrray.put(this)

                        allFieldsJSONArray.put(this)
                    }
                }
            } else {
                // When the item manager has no items, seven fixed car fields are used instead. In
                // that case nothing is added to extraFields, so it is saved as "[]".
                val list = ArrayList<Item>().apply {
                    add(
                        Item(
                            0,
                            getString(R.string.brand),
                            1,
                            type = ReportCarInfoFragment.Type.BRAND.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.model),
                            2,
                            type = ReportCarInfoFragment.Type.MODEL.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.engine_capacity),
                            4,
                            type = ReportCarInfoFragment.Type.CAPACITY.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.power),
                            5,
                            type = ReportCarInfoFragment.Type.POWER.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.vin),
                            6,
                            type = ReportCarInfoFragment.Type.VIN.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.fuel_type),
                            7,
                            type = ReportCarInfoFragment.Type.FUEL_TYPE.t
                        )
                    )
                    add(
                        Item(
                            0,
                            getString(R.string.date_of_production),
                            8,
                            type = ReportCarInfoFragment.Type.YEAR.t
                        )
                    )
                }

                list.forEach {
                    JSONObject().apply {
                        put("title", it.name)
                        put("text", "")
                        put("type", it.type)

                        allFieldsJSONArray.put(this)
                    }
                }
            }

            currentReportWithPhotos?.report?.extraFields = extraFieldsJSONArrray.toString()
            currentReportWithPhotos?.report?.allFields = allFieldsJSONArray.toString()
        }

        // sn stays empty when there is no last data frame or its serial is 0. Serial 12345 gives
        // "12345 " followed by the device name.
        var sn = ""
        if ((MainActivity.lastNexPTGDataFrame?.serialNumber ?: 0L) != 0L)
            sn =
                MainActivity.lastNexPTGDataFrame!!.serialNumber.toString() + " " + Device.getName(
                    this, MainActivity.deviceType
                )

        // Taken together, the two branches keep an existing name only when sn is empty. Otherwise
        // they write sn, and an empty name can end up stored as "".
        if (sn.isNotEmpty() && !currentReportWithPhotos?.report?.serialNumberName.isNullOrEmpty()) {
            currentReportWithPhotos?.report?.serialNumberName = sn
        } else if (currentReportWithPhotos?.report?.serialNumberName.isNullOrEmpty()) {
            currentReportWithPhotos?.report?.serialNumberName = sn
        }

        // calibration data
        currentReportWithPhotos?.report?.let{
            // The serial is the number before the first space, so "12345 X" gives 12345. A missing
            // or non-numeric prefix gives 0.
            val serial =
                it.serialNumberName?.substringBefore(' ')?.trim()?.toIntOrNull() ?: 0
            // The calibration timestamp is divided by 1000 and stored as whole seconds.
            it.calibrationTimestamp =
                (getCalibrationTimestamp(serial) / 1000).toInt()
            it.parentId = report?.id ?: 0
        }

        // The parent is marked before the new report and its photos are added.
        report?.let { reportManager.setAsParent(it.id) }

        currentReportWithPhotos?.let { reportManager.addReportAndPhotos(it) }

        // Index 0 selects generateNewPDF, which receives the device type; any other index selects
        // generatePDF, which uses filesDir and assets. The !! operator throws if the view model
        // held no value. The function returns the Boolean from sendBroadcast, which is true when
        // at least one receiver matched EVENT_SYNC.
        return if(binding.spinnerPdf.selectedIndex == 0){
            reportManager.generateNewPDF(
                resources,
                currentReportWithPhotos!!.report,
                currentReportWithPhotos.photos,
                appSettings,
                MainActivity.deviceType
            )
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("EVENT_SYNC"))
        } else {
            reportManager.generatePDF(
                currentReportWithPhotos!!.report,
                filesDir,
                currentReportWithPhotos.photos,
                resources,
                assets,
                appSettings
            )
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("EVENT_SYNC"))
        }
    }

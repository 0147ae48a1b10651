/*
 * Builds the outgoing sync payload by filling the given JSONObject in place, under the keys
 * "history" and "reports". "history" holds measurement reports and their data rows, read from
 * DataDBHelper using the sync timestamp. "reports" holds vehicle reports from
 * manager.reportManager, with nested arrays for data, extra fields and tires. Each array or object
 * is attached to its parent before it is filled, so a JSONException part way through keeps the
 * entries built so far. manager.settings is assigned first because every later read of
 * syncTimestamp goes through the manager rather than the local value.
 */
package app.sync

import android.text.TextUtils
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.alvenex.NApp
import pl.alvenex.getStringFromRes
import pl.alvenex.manager.SyncManager
import pl.alvenex.model.DataDBHelper
import pl.alvenex.model.Report
import pl.alvenex.model.Tire
import pl.nexptg.R

internal fun buildReports(manager: SyncManager, json: JSONObject) {
    val settings = NApp.app.appSettings
    // Must happen before getReports and getData below, since both take their timestamp from
    // manager.settings.
    manager.settings = settings
    val dbHelper = DataDBHelper(manager.context)
    val arrReports = dbHelper.getReports(manager.settings.syncTimestamp)
    val countReports = arrReports.size
    val reports = JSONArray()
    try {
        // If this put fails, only the stack trace is printed and the loop still fills an array
        // that never reaches json.
        json.put("history", reports)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    for (i in 0..<countReports) {
        val arrData =
            dbHelper.getData(arrReports[i].id, manager.settings.syncTimestamp)
        val theReport = JSONObject()
        val reportData = JSONArray()
        // The object is added before its fields, so a failed put leaves a partial entry in the
        // output rather than none.
        reports.put(theReport)
        try {
            theReport.put("id", arrReports[i].id)
            theReport.put("name", arrReports[i].name)
            theReport.put("data", reportData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        for (index in arrData.indices) {
            val reportRow = JSONObject()
            reportData.put(reportRow)
            try {
                reportRow.put("value", arrData[index].value)
                reportRow.put(
                    "interpretation",
                    arrData[index].valueInterpretation
                )
                // The material code maps as 0 to "Fe", 1 to "Al" and 2 to "Zn"; any other value,
                // for example 3, is sent as an empty string.
                reportRow.put(
                    "type", when (arrData[index].materialType) {
                        0 -> "Fe"
                        1 -> "Al"
                        2 -> "Zn"
                        else -> ""
                    }
                )
                reportRow.put("date", (arrData[index].timestamp / 1000))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    // The helper is only needed for the history section; the vehicle reports below come from
    // reportManager.
    dbHelper.close()
    val carFileArray: MutableList<Report> =
        manager.reportManager.getReports(manager.settings.syncTimestamp)
    val buf = JSONArray()
    try {
        json.put("reports", buf)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    for (j in 0..<carFileArray.size) {
        val carReport: Report = carFileArray[j]
        val dataBuf = JSONObject()
        buf.put(dataBuf)
        try {
            dataBuf.put("id", carFileArray[j].id)
            dataBuf.put("name", carFileArray[j].name)
            dataBuf.put("date", carFileArray[j].createdAt)
            dataBuf.put(
                "calibrationDate",
                carFileArray[j].calibrationTimestamp
            )
            dataBuf.put("deviceSerialNumber", carFileArray[j].serialNumberName)
            dataBuf.put("model", carFileArray[j].model)
            dataBuf.put("brand", carFileArray[j].brand)
            dataBuf.put(
                "typeOfBody",
                manager.context.resources.getStringFromRes(carFileArray[j].type)
            )
            dataBuf.put("capacity", carFileArray[j].capacity)
            dataBuf.put("power", carFileArray[j].power)
            dataBuf.put("vin", carFileArray[j].vin)
            dataBuf.put("fuelType", carFileArray[j].fuelType)
            dataBuf.put("year", carFileArray[j].year)
            dataBuf.put(
                "unitOfMeasure",
                carFileArray[j].unitOfMeasure
            )
            // A non-null extraFields string is parsed as a JSON array, and null becomes an empty
            // string. The key can therefore hold either type, and a malformed string throws into
            // the catch at the end of this report.
            val extras: Any = if (carFileArray[j].extraFields != null) {
                JSONArray(carFileArray[j].extraFields)
            } else {
                ""
            }
            dataBuf.put("extraFields", extras)
            dataBuf.put(
                "comment", carFileArray[j].comment ?: ""
            )
            // TextUtils.isEmpty is true for both null and "", so either case sends an empty array
            // instead of failing to parse.
            val dataArr: JSONArray =
                if (!TextUtils.isEmpty(carReport.data)) {
                    JSONArray(carFileArray[j].data)
                } else {
                    JSONArray()
                }
            dataBuf.put("data", dataArr)
            val dataArr2: JSONArray =
                if (!TextUtils.isEmpty(carReport.dataInside)) {
                    JSONArray(carFileArray[j].dataInside)
                } else {
                    JSONArray()
                }
            dataBuf.put("dataInside", dataArr2)
            val tiresArr = JSONArray()
            dataBuf.put("tires", tiresArr)
            try {
                // English resources are used so that maker, season and section labels do not
                // depend on the device locale.
                val res = manager.getLocalizedResources(manager.context, Locale.ENGLISH)
                val seasons = res.getStringArray(R.array.seasons)
                val tires1 = res.getStringArray(R.array.tires)
                val serializer: KSerializer<Tire> = Tire.serializer()
                // If decoding fails, the outer catch continues with the next report, which stays
                // in the output with an empty "tires" array.
                val list =
                    Json.decodeFromString(ListSerializer(serializer), carFileArray[j].tires)
                var index = 0
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val k = index + 1
                    val tireBuf = JSONObject()
                    val tire = next
                    try {
                        tireBuf.put("width", tire.size1)
                        tireBuf.put("profile", tire.size2)
                        tireBuf.put("diameter", tire.size3)
                        // manufacturerId wins and is used as an index into the tire maker array.
                        // Otherwise non-empty other text is used, and otherwise "-". For example,
                        // id null with other "X" gives "X", and both null gives "-".
                        val maker: String = if (tire.manufacturerId != null || tire.other?.isNotEmpty() == true) {
                            if (tire.manufacturerId != null) {
                                // An id outside the array throws into the inner catch, which
                                // breaks the loop and drops this tire and every later one.
                                tires1[tire.manufacturerId ?: 0]
                            } else {
                                tire.other ?: ""
                            }
                        } else {
                            "-"
                        }
                        tireBuf.put("maker", maker)
                        val season = if (tire.seasonId != null) {
                            seasons[tire.seasonId ?: 0]
                        } else {
                            "-"
                        }
                        tireBuf.put("season", season)
                        // Position picks the section: the first four tires get the four tire
                        // labels, and a fifth or later tire gets "".
                        val section = when (index) {
                            0 -> res.getString(R.string.tire_lf)
                            1 -> res.getString(R.string.tire_rf)
                            2 -> res.getString(R.string.tire_lb)
                            3 -> res.getString(R.string.tire_rb)
                            else -> ""
                        }
                        tireBuf.put("section", section)
                        tireBuf.put("value1", tire.measurement1)
                        tireBuf.put("value2", tire.measurement2)
                        tiresArr.put(tireBuf)

                        // index advances only after the tire is appended, so it matches the tire's
                        // position in tiresArr.
                        index = k
                    } catch (ex: Exception) {
                        break
                    }
                }
            } catch (ez: Exception) {
                // Catching Exception here also takes JSONExceptions from the tire block, so those
                // skip the printStackTrace below.
                continue
            }
        } catch (e: JSONException) {
            // Fields after the failing put are missing for this report, but the report stays in
            // buf.
            e.printStackTrace()
        }
    }
}

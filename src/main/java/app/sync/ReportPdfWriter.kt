/*
 * Builds a PDF report for one Report with the Android port of PDFBox and saves it under
 * outputDir/reports. write() first decodes the report's project JSON, chooses fonts from the
 * default locale and computes the total page count. It then prepares a watermark image and an
 * optional logo, and draws the first page itself. The outside, inside and photo pages are handed
 * to the addPage helpers in that order, and the tire table page is drawn last. pageCount must be
 * known before any page is drawn because every footer prints "n/total", and currentYPos carries
 * the running page number through the helpers.
 */
package app.sync

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import pl.alvenex.common.Utils
import pl.alvenex.extensions.addOpacity
import pl.alvenex.extensions.rotate
import pl.alvenex.fragments.ReportCarInfoFragment.Type
import pl.alvenex.getStringFromRes
import pl.alvenex.manager.ReportManager
import pl.alvenex.model.Project
import pl.alvenex.model.Report
import pl.alvenex.model.ReportPhoto
import pl.alvenex.model.Settings
import pl.alvenex.model.Tire
import pl.nexptg.R

/**
 * Holds the inputs for one write() call: the manager that supplies the drawing helpers, the report
 * to render, the output folder that also holds the user's watermark.png and logo.png, the asset
 * fonts, the photos, the resources used for labels, and settings for SAPL unit formatting.
 */
class ReportPdfWriter(
    private val manager: ReportManager,
    private val report: Report,
    private val outputDir: File,
    private val assets: AssetManager,
    private val photos: List<ReportPhoto>,
    private val resources: Resources,
    private val settings: Settings,
) {
    /**
     * Builds the whole PDF and saves it; nothing is returned. An IOException raised while drawing
     * or saving is printed and swallowed, so a caller cannot tell from the return whether the file
     * was written. Other exceptions propagate, although the document is still closed by the
     * finally block once drawing has started.
     */
    fun write() {
            // Unqualified names below resolve against report first, then manager, which is how
            // fields like moduleOutside and helpers like drawText are reached without a prefix.
            with(manager) {
                with(report) {
                    // A null project string leaves loadedProject null; otherwise the JSON is
                    // decoded into a Project. It is read back below as manager.loadedProject to
                    // decide whether the car type row gets a project name suffix.
                    loadedProject = if (project == null) null else json.decodeFromString<Project?>(project!!)
                    // Decoded the same way as the outside project; this method does not read it
                    // again after setting it.
                    loadedProjectInside = if (projectInside == null) null else json.decodeFromString<Project?>(projectInside!!)
                    // 24-hour pattern in the default locale. Report timestamps are stored in
                    // seconds and are multiplied by 1000 before formatting.
                    val formatDatetime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                    var currentYPos: Int
                    // mkdirs also creates outputDir itself if it is missing.
                    val reportDir = File(outputDir, "reports")
                    if (!reportDir.exists()) reportDir.mkdirs()
                    // Saving to this path replaces any earlier file with the same reportName.
                    val reportFile = File(reportDir, reportName)
                    // initialize document
                    val document = PDDocument()
                    // PDRectangle.A4 measures 595.27 by 841.89 points, with the origin at the
                    // bottom-left corner as usual in PDF.
                    val page = PDPage(PDRectangle.A4)
                    document.addPage(page)
                    var font: PDFont
                    var fontbold: PDFont
                    // The default pair is loaded before the locale try block, so a usable regular
                    // and bold font exist even if a locale font later fails. PDType0Font.load
                    // embeds the TrueType font into this document.
                    font = PDType0Font.load(
                        document, assets.open("font.ttf")
                    )
                    fontbold = PDType0Font.load(
                        document, assets.open("fontbold.ttf")
                    )
                    // Any exception while loading a locale-specific font drops back to the default
                    // pair in the catch block.
                    try {
                        if (Utils.isLangRTL()) {
                            // Java reports Hebrew's language code as "iw", which is why that value
                            // is tested here.
                            if (Locale.getDefault().language == "iw") {
                                font = PDType0Font.load(
                                    document, assets.open("hebrew.ttf")
                                )
                                fontbold = PDType0Font.load(
                                    document, assets.open("hebrew_bold.ttf")
                                )
                            } else {
                                // Every right-to-left language other than Hebrew gets the Arabic
                                // font pair.
                                font = PDType0Font.load(
                                    document, assets.open("arabic.ttf")
                                )
                                fontbold = PDType0Font.load(
                                    document, assets.open("arabic_bold.ttf")
                                )
                            }
                        } else if (Locale.getDefault().language == "ja") {
                            // Japanese has no separate bold file, so bold and regular text share
                            // jp.ttf.
                            font = PDType0Font.load(
                                document, assets.open("jp.ttf")
                            )
                            fontbold = PDType0Font.load(
                                document, assets.open("jp.ttf")
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Both fonts are reloaded, so a half-replaced pair (for example Hebrew
                        // regular loaded but Hebrew bold failed) never mixes scripts.
                        font = PDType0Font.load(
                            document, assets.open("font.ttf")
                        )
                        fontbold = PDType0Font.load(
                            document, assets.open("fontbold.ttf")
                        )
                    }
                    // Stored on a receiver rather than as locals, because drawText and the footers
                    // work with pageHeight. toInt truncates the A4 box to 841 by 595.
                    pageHeight = page.cropBox.height.toInt()
                    pageWidth = page.cropBox.width.toInt()

                    // Page width in points, used for centring the title and page number and for
                    // the comment block width.
                    val pageX = pageWidth
                    // first page, plus the pages of each enabled section
                    var pageCount = 1
                    // Each enabled module adds a fixed number of pages: three for outside, two for
                    // inside and one for tires. These must equal the pages the helpers actually
                    // add, or every footer shows a wrong total.
                    if (moduleOutside) pageCount += 3
                    if (moduleInside) pageCount += 2
                    if (moduleTires) pageCount += 1
                    // Both dimensions stay 0 unless a custom watermark is found; they are passed
                    // to every drawWatermark call.
                    var watermarkWidth = 0f
                    var watermarkHeight = 0f
                    // Covers all drawing and saving. Only IOException is caught, but the finally
                    // block closes the document on every exit.
                    try {
                        if (modulePhotos && photos.isNotEmpty()) {
                            // One page per four photos, rounded up: 9 photos give 9 / 4f = 2.25,
                            // ceil gives 3 pages, so with all modules on the total is 1 + 3 + 2 +
                            // 1 + 3 = 10.
                            pageCount += ceil((photos.size / 4f).toDouble()).toFloat().toInt()
                        }
                        //open new page

                        var contentStream = PDPageContentStream(document, page)

                        //draw watermark
                        var bmpWatermark: PDImageXObject? = null
                        // Tells drawWatermark which kind of image it is drawing; true only when
                        // watermark.png exists in outputDir.
                        var customWatermark: Boolean
                        val userWatermark = File(outputDir, "watermark.png")
                        if (userWatermark.exists()) {
                            // A user watermark is faded with addOpacity(10) and rotated by -45
                            // degrees before it is embedded.
                            val bitmap = BitmapFactory.decodeFile(userWatermark.path)
                            val watermark =
                                bitmap.addOpacity(10)
                            val rotatedWatermark = watermark.rotate(-45f)
                            // The size of the rotated bitmap is kept so drawWatermark can place
                            // it; the default watermark leaves these at 0.
                            watermarkWidth = rotatedWatermark.width * 1.0f
                            watermarkHeight = rotatedWatermark.height * 1.0f
                            bmpWatermark =
                                LosslessFactory.createFromImage(
                                    document,
                                    rotatedWatermark
                                )

                            // LosslessFactory has already encoded the pixels into the PDF image,
                            // so the rotated bitmap can be recycled right away.
                            rotatedWatermark.recycle()
                            customWatermark = true
                        } else {
                            // Without a user file the bundled drawable is embedded unchanged, with
                            // no fading or rotation applied here.
                            val bitmap = BitmapFactory.decodeResource(
                                resources,
                                R.drawable.watermark
                            )
                            bmpWatermark =
                                LosslessFactory.createFromImage(document, bitmap)
                            bitmap.recycle()
                            customWatermark = false
                        }

                        //DRAW WATERMARK
                        ReportManager.drawWatermark(
                            customWatermark,
                            bmpWatermark!!,
                            contentStream,
                            page,
                            watermarkWidth,
                            watermarkHeight
                        )

                        //DRAW LOGO
                        val userLogo = File(outputDir, "logo.png")
                        // Null when there is no logo.png; drawLogo receives the null and decides
                        // what to draw on its own.
                        var bmpLogo: PDImageXObject?
                        if (userLogo.exists()) {
                            val bitmap = BitmapFactory.decodeFile(userLogo.path)
                            bmpLogo = LosslessFactory.createFromImage(document, bitmap)
                            bitmap.recycle()
                        } else {
                            bmpLogo = null
                        }

                        drawLogo(contentStream, bmpLogo, pageX)

                        // Text y values in this method count down from the top edge: footers use
                        // pageHeight - 8, and the tire table converts textY into PDF's bottom-up
                        // coordinates with pageHeight - textY.
                        var textY = 0
                        val appName = resources.getString(R.string.app_name)
                        val www = resources.getString(R.string.www).replace("https://", "")
                        // Footer line repeated at the bottom-left of the first and tire pages.
                        val createdBy = java.lang.String.format("Created by %s - %s", appName, www)

                        //first page
                        textY += 40
                        // Bold 19 pt heading placed 40 points left of the page centre, so it is
                        // only roughly centred.
                        drawText(
                            contentStream, fontbold, 19, pageX / 2 - 40, textY, resources.getString(
                                R.string.report
                            ).uppercase(Locale.ROOT)
                        )
                        textY += 40
                        // Labels go at x = 30 and their values at x = 240, with 20 points between
                        // rows; each section heading is preceded by a 40 point gap.
                        drawText(
                            contentStream,
                            fontbold,
                            15,
                            30,
                            textY,
                            resources.getString(R.string.general_info).uppercase(Locale.ROOT)
                        )
                        textY += 20
                        drawText(
                            contentStream,
                            font,
                            13,
                            30,
                            textY,
                            resources.getString(R.string.report_name)
                        )
                        drawText(contentStream, font, 13, 240, textY, report.name)
                        textY += 20
                        // The two date rows are shown unless the preference is off; the default is
                        // true.
                        if (prefManager.getBoolean("KEY_SHOW_REPORT_DATE", true)) {
                            drawText(
                                contentStream,
                                font,
                                13,
                                30,
                                textY,
                                resources.getString(R.string.report_date)
                            )
                            // createdAt is in seconds: a value of 90 becomes 90000 ms before being
                            // formatted.
                            drawText(
                                contentStream,
                                font,
                                13,
                                240,
                                textY,
                                formatDatetime.format(Date(report.createdAt * 1000L))
                            )
                            textY += 20
                            drawText(
                                contentStream,
                                font,
                                13,
                                30,
                                textY,
                                resources.getString(R.string.report_edit_date)
                            )
                            drawText(
                                contentStream,
                                font,
                                13,
                                240,
                                textY,
                                formatDatetime.format(Date(report.updatedAt * 1000L))
                            )
                            textY += 20
                        }
                        drawText(
                            contentStream,
                            font,
                            13,
                            30,
                            textY,
                            resources.getString(R.string.serial_number)
                        )
                        // A null serial number prints "-".
                        drawText(
                            contentStream,
                            font,
                            13,
                            240,
                            textY,
                            if (serialNumberName == null) "-" else report.serialNumberName
                        )
                        textY += 20
                        drawText(
                            contentStream,
                            font,
                            13,
                            30,
                            textY,
                            resources.getString(R.string.settings_measurement_unit)
                        )
                        // Unit code 0 prints the micrometre label; any other value prints mils.
                        drawText(
                            contentStream,
                            font,
                            13,
                            240,
                            textY,
                            if (measurementUnit == 0) resources.getString(R.string.micrometer) else resources.getString(
                                R.string.mils
                            )
                        )
                        // The calibration row is optional; both branches end with the same 40
                        // point gap before the car info section.
                        if (prefManager.getBoolean("KEY_SHOW_CALIBRATION_DATE")) {
                            run {
                                textY += 20
                                // Seconds converted to milliseconds; 0 means no calibration is
                                // recorded and prints "-".
                                val calibMillis = calibrationTimestamp * 1000L
                                drawText(
                                    contentStream,
                                    font,
                                    13,
                                    30,
                                    textY,
                                    resources.getString(R.string.calibration_date)
                                )
                                drawText(
                                    contentStream,
                                    font,
                                    13,
                                    240,
                                    textY, if (calibMillis != 0L) formatDatetime.format(
                                        Date(calibMillis)
                                    ) else "-"
                                )
                                // With the calibration row shown, textY has moved 20 + 40 = 60
                                // points, compared with 40 when the row is hidden.
                                textY += 40
                            }
                        } else {
                            textY += 40
                        }

                        // Car info section: the type row is always drawn; field rows follow only
                        // when moduleInfo is set.
                        drawText(
                            contentStream,
                            fontbold,
                            15,
                            30,
                            textY,
                            resources.getString(R.string.car_info).uppercase(Locale.ROOT)
                        )
                        textY += 20
                        drawText(contentStream, font, 13, 30, textY, resources.getString(R.string.type))
                        // Only a loaded project marked external adds its name, for example a type
                        // string "Sedan" with project "X" becomes "Sedan [X]"; a null project
                        // counts as not external.
                        if (manager.loadedProject?.isExternal == true) {
                            run {
                                drawText(
                                    contentStream,
                                    font,
                                    13,
                                    240,
                                    textY,
                                    resources.getStringFromRes(
                                        report.type
                                    ) + " [" + manager.loadedProject?.name + "]"
                                )
                            }
                        } else {
                            drawText(
                                contentStream,
                                font,
                                13,
                                240,
                                textY,
                                resources.getStringFromRes(
                                    report.type
                                )
                            )
                        }
                        textY += 20
                        if (report.moduleInfo) {
                            // A null allFields string is treated as an empty array, so no field
                            // rows are drawn.
                            val jsonArray = JSONArray(
                                if (report.allFields == null) "[]" else report.allFields
                            )
                            var i = 0
                            val length = jsonArray.length()
                            while (i < length) {
                                // Every array element must be a JSON object; the cast throws
                                // otherwise, and that exception is not the IOException caught
                                // below.
                                val jsonObject = jsonArray[i] as JSONObject
                                // optString returns an empty string for a missing key, which the
                                // check below turns into "-".
                                var text = jsonObject.optString("text")
                                val type = jsonObject.optInt("type")
                                // The numeric type is matched against each Type entry's t value to
                                // choose a translated label; any other number falls through to the
                                // object's own "title".
                                if (type == Type.BRAND.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.brand)
                                    )
                                } else if (type == Type.MODEL.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.model)
                                    )
                                } else if (type == Type.CAPACITY.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.engine_capacity)
                                    )
                                } else if (type == Type.POWER.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.power)
                                    )
                                } else if (type == Type.VIN.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.vin)
                                    )
                                } else if (type == Type.FUEL_TYPE.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.fuel_type)
                                    )
                                } else if (type == Type.YEAR.t) {
                                    drawText(
                                        contentStream,
                                        font,
                                        13,
                                        30,
                                        textY,
                                        resources.getString(R.string.date_of_production)
                                    )
                                } else {
                                    // Custom fields carry their own label; a missing title draws
                                    // an empty string.
                                    val title = jsonObject.optString("title")
                                    drawText(contentStream, font, 13, 30, textY, title)
                                }
                                // An empty value prints as "-" so the value column is never blank.
                                if (text == null || text.isEmpty()) text = "-"
                                drawText(contentStream, font, 13, 240, textY, text)
                                // Each field takes one 20 point row; rows keep going down with no
                                // page break.
                                textY += 20
                                i++
                            }
                        }
                        if (report.moduleComment) {
                            // Heading for the comment block, upper-cased with the root locale so
                            // casing does not depend on the device language.
                            var comment = resources.getString(R.string.comment)
                                .uppercase(Locale.ROOT)
                            // A null or empty report comment prints "-".
                            var text: String? = "-"
                            if (!report.comment.isNullOrEmpty()) {
                                text = report.comment
                            }
                            // The comment block is 60 points narrower than the page, which leaves
                            // a 30 point margin on each side, and starts 20 points below the
                            // current row with 20 points per line. textY grows by the value
                            // drawMultiLineText returns.
                            textY += drawMultiLineText(
                                contentStream, font, fontbold,
                                15f, comment, text!!, pageX - 60, 30, textY + 20,
                                20
                            )
                        }
                        // Page number footer "1/total", centred with a small left offset.
                        drawText(contentStream, font, 8, pageX / 2 - 8, pageHeight - 8, "1/$pageCount")
                        drawText(contentStream, font, 8, 5, pageHeight - 8, createdBy)
                        // Each page has its own content stream, which must be closed before the
                        // next page's stream is opened or the document is saved.
                        contentStream.close()

                        // SAPL mode names, indexed by the stored mode number 0 to 3.
                        val strArraySaplMode = arrayOf(
                            resources.getString(R.string.settings_saple_mode1),
                            resources.getString(R.string.settings_saple_mode2),
                            resources.getString(R.string.settings_saple_mode3),
                            resources.getString(R.string.sapl_individual_extended)
                        )
                        // Despite its name, currentYPos holds the number of the next page. It
                        // starts at 2 because page 1 is done; each helper receives it and returns
                        // the value for the page after its own, and the tire page prints it as its
                        // page number.
                        currentYPos = 2
                        // A mode of -1 shows "-"; any other value indexes the array directly, so
                        // it must be between 0 and 3.
                        val strSaplModeValueOutside =
                            if (saplModeOutside == -1) "-" else strArraySaplMode[saplModeOutside]
                        var strSaplModeOutside: String?
                        if (saplModeOutside == 1) {
                            // Mode 1 adds the stored SAPL value: in micrometres it is truncated,
                            // for example 120.7 becomes " (120" plus the unit label. In mils it is
                            // formatted with two decimals, and any comma from the locale's decimal
                            // separator is replaced with a dot. The unit choice here comes from
                            // settings.measurementUnit.
                            val strVal = if (settings.measurementUnit == 0) " (" + saplValueOutside.toInt() + resources.getString(
                                R.string.micrometer
                            ) + ")" else " (" + String.format(
                                "%.2f",
                                Utils.getMils(saplValueOutside)
                            ).replace(",", ".") + resources.getString(R.string.mils) + ")"
                            // Mode 1 text: mode name, outside place label, then the value in
                            // brackets.
                            strSaplModeOutside =
                                strSaplModeValueOutside + ", " + resources.getString(R.string.settings_measurement_place_outside) + strVal
                        } else if (saplModeOutside == 0) {
                            // Mode 0 adds only the place label, with no value.
                            strSaplModeOutside =
                                strSaplModeValueOutside + ", " + resources.getString(R.string.settings_measurement_place_outside)
                        } else {
                            // Modes 2 and 3, and -1, show just the mode name or "-".
                            strSaplModeOutside = strSaplModeValueOutside
                        }
                        // The outside helpers are called whatever moduleOutside is, so pageCount
                        // stays right only if they add pages just when that module is enabled.
                        // Only the first outside helper receives the SAPL description.
                        currentYPos = addPageOutside1(
                            report,
                            resources,
                            settings,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            fontbold,
                            bmpLogo,
                            pageX,
                            watermarkHeight,
                            watermarkWidth,
                            currentYPos,
                            pageCount,
                            createdBy,
                            strSaplModeOutside
                        )
                        // Receives the page number returned by the previous helper and returns the
                        // next one.
                        currentYPos = addPageOutside2(
                            report,
                            resources,
                            settings,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            fontbold,
                            bmpLogo,
                            pageX,
                            watermarkHeight,
                            watermarkWidth,
                            currentYPos,
                            pageCount,
                            createdBy
                        )
                        // Last outside helper; its returned value is the first inside page number.
                        currentYPos = addPageOutside3(
                            report,
                            resources,
                            settings,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            fontbold,
                            bmpLogo,
                            pageX,
                            watermarkHeight,
                            watermarkWidth,
                            currentYPos,
                            pageCount,
                            createdBy
                        )

                        // Same mode text rules as the outside block, using the inside mode, the
                        // inside value and the inside place label.
                        val strSaplModeValueInside =
                            if (saplModeInside == -1) "-" else strArraySaplMode[saplModeInside]
                        var strSaplModeInside: String?
                        if (saplModeInside == 1) {
                            val strVal = if (settings.measurementUnit == 0) " (" + saplValueInside.toInt() + resources.getString(
                                R.string.micrometer
                            ) + ")" else " (" + String.format(
                                "%.2f",
                                Utils.getMils(saplValueInside)
                            ).replace(",", ".") + resources.getString(R.string.mils) + ")"
                            strSaplModeInside =
                                strSaplModeValueInside + ", " + resources.getString(R.string.settings_measurement_place_inside) + strVal
                        } else if (saplModeInside == 0) {
                            strSaplModeInside =
                                strSaplModeValueInside + ", " + resources.getString(R.string.settings_measurement_place_inside)
                        } else {
                            strSaplModeInside = strSaplModeValueInside
                        }
                        // Only the first inside helper receives the inside SAPL description.
                        currentYPos = addPageInside1(
                            report,
                            resources,
                            settings,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            fontbold,
                            bmpLogo,
                            pageX,
                            watermarkHeight,
                            watermarkWidth,
                            currentYPos,
                            pageCount, createdBy, strSaplModeInside
                        )
                        // Its returned page number feeds the photo helper.
                        currentYPos = addPageInside2(
                            report,
                            resources,
                            settings,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            fontbold,
                            bmpLogo,
                            pageX,
                            watermarkHeight,
                            watermarkWidth,
                            currentYPos,
                            pageCount,
                            createdBy
                        )

                        //Photos
                        currentYPos = addPagePhotos(
                            report,
                            currentYPos,
                            pageCount,
                            document,
                            customWatermark,
                            bmpWatermark,
                            font,
                            pageX,
                            watermarkWidth,
                            watermarkHeight,
                            photos,
                            createdBy
                        )

                        //Tires
                        if (report.moduleTires) {
                            // The tire list drawn into the table, one entry per row after the
                            // header.
                            val key: List<Tire>
                            if (report.tires.isNullOrEmpty()) {
                                // With no saved tires, four blank Tire entries are used, so the
                                // table still shows four rows filled with "-".
                                key = listOf(Tire(""), Tire(""), Tire(""), Tire(""))
                            } else {
                                // Decoded with the default Json instance, not the json used for
                                // projects above.
                                key =
                                    Json.decodeFromString<List<Tire>>(report.tires)
                            }
                            // The tire table always gets a page of its own, matching the single
                            // page counted for this module.
                            val pageTires = PDPage(
                                PDRectangle.A4
                            )
                            document.addPage(pageTires)
                            contentStream = PDPageContentStream(document, pageTires)
                            // Same watermark image and size as the earlier pages.
                            ReportManager.drawWatermark(
                                customWatermark,
                                bmpWatermark,
                                contentStream,
                                pageTires,
                                watermarkWidth,
                                watermarkHeight
                            )
                            // Reset to the top of the new page for the section heading.
                            textY = 40
                            drawText(
                                contentStream,
                                fontbold,
                                15,
                                30,
                                textY,
                                resources.getString(R.string.tire).uppercase()
                            )
                            // Converts textY into PDF coordinates, 10 points below the heading:
                            // 841 - 40 - 10 = 791.
                            val startY = pageHeight - textY * 1.0f - 10f
                            // Same value as startY; it is the starting point for the horizontal
                            // rule loop.
                            val tableTopY = pageHeight - textY * 1.0f - 10f
                            // The zero-width first and last entries make the vertical line loop
                            // draw the table's outer left and right borders. The six real columns
                            // are row label, manufacturer, season, size and two measurements.
                            val columnWidths = listOf(
                                0f,
                                105f,
                                105f,
                                100f,
                                80f,
                                75f,
                                75f,
                                0f
                            )

                            val columnX = ArrayList<Float>()
                            val margin = 30f
                            // 105 + 105 + 100 + 80 + 75 + 75 = 540, so with a 30 point margin the
                            // table spans x = 30 to 570 on the 595 point page.
                            val tableWidth = columnWidths.sum()
                            // first column bg
                            val cellHeight = 20f
                            // Tints the 105 point label column over all five rows: 5 × 20 = 100
                            // points tall, from y = 691 up to 791.
                            contentStream.setNonStrokingColor(245, 140, 140)
                            if (Utils.isLangRTL()) {
                                // In right-to-left layouts the tinted column moves to the right
                                // edge: 30 + 540 - 105 = 465.
                                contentStream.fillRect(
                                    margin + tableWidth - columnWidths[1],
                                    startY - 5 * cellHeight,
                                    columnWidths[1],
                                    5 * cellHeight
                                )
                            } else {
                                contentStream.fillRect(
                                    margin,
                                    startY - 5 * cellHeight,
                                    columnWidths[1],
                                    5 * cellHeight
                                )
                            }

                            // 'Header row' bg
                            contentStream.setNonStrokingColor(97, 156, 226)
                            // The header row fill is drawn after the column tint, so its colour
                            // covers the top cell of the label column.
                            contentStream.fillRect(
                                margin,
                                startY - cellHeight,
                                tableWidth,
                                cellHeight
                            )

                            // Draw horizontal lines
                            var tableY = tableTopY
                            contentStream.setStrokingColor(0, 0, 0)
                            contentStream.setLineWidth(1f)
                            // Top border; the loop below draws this same line again on its first
                            // pass.
                            contentStream.drawLine(
                                margin,
                                tableY,
                                tableWidth + margin,
                                tableY
                            )
                            // Six horizontal lines bound the header and four tire rows, at y =
                            // 791, 771, 751, 731, 711 and 691.
                            for (i in 0..5) {
                                contentStream.drawLine(
                                    margin,
                                    tableY,
                                    tableWidth + margin,
                                    tableY
                                )
                                tableY -= cellHeight
                            }
                            // Draw vertical lines
                            var runningX = 0f
                            if (Utils.isLangRTL()) {
                                // Walking the widths in reverse mirrors the grid: lines fall at x
                                // = 30, 105, 180, 260, 360, 465 and 570.
                                for (w in columnWidths.reversed()) {
                                    runningX += w
                                    contentStream.drawLine(
                                        margin + runningX,
                                        startY,
                                        margin + runningX,
                                        startY - 5 * cellHeight
                                    )
                                }
                            } else {
                                // Left-to-right grid lines at x = 30, 135, 240, 340, 420, 495 and
                                // 570; the trailing 0 width draws 570 a second time.
                                for (w in columnWidths) {
                                    runningX += w
                                    contentStream.drawLine(
                                        margin + runningX,
                                        startY,
                                        margin + runningX,
                                        startY - 5 * cellHeight
                                    )
                                }
                            }
                            // textY becomes 51, and cell text is drawn 12 points lower, so header
                            // text sits at y = 63 inside the 50 to 70 header band.
                            textY += 11
                            // Each value column starts 5 points right of its left grid line: the x
                            // positions are 140, 245, 345, 425 and 500.
                            columnX.add(columnWidths.subList(0, 2).sum() + margin + 5)
                            columnX.add(columnWidths.subList(0, 3).sum() + margin + 5)
                            columnX.add(columnWidths.subList(0, 4).sum() + margin + 5)
                            columnX.add(columnWidths.subList(0, 5).sum() + margin + 5)
                            columnX.add(columnWidths.subList(0, 6).sum() + margin + 5)
                            // The header cells are manufacturer, season and size, then the same
                            // measurement label over both measurement columns.
                            drawText(
                                contentStream,
                                font,
                                10,
                                columnX[0].toInt(),
                                (textY + 12),
                                resources.getString(R.string.manufacturer)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                columnX[1].toInt(),
                                (textY + 12),
                                resources.getString(R.string.season)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                columnX[2].toInt(),
                                (textY + 12),
                                resources.getString(R.string.size)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                columnX[3].toInt(),
                                (textY + 12),
                                resources.getString(R.string.measurement)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                columnX[4].toInt(),
                                (textY + 12),
                                resources.getString(R.string.measurement)
                            )
                            // Row labels at x = 35, 5 points inside the left border, one cell
                            // height apart: y = 83, 103, 123 and 143.
                            drawText(
                                contentStream,
                                font,
                                10,
                                35,
                                (textY + 12 + cellHeight).toInt(),
                                resources.getString(R.string.tire_lf)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                35,
                                (textY + 12 + cellHeight * 2).toInt(),
                                resources.getString(R.string.tire_rf)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                35,
                                (textY + 12 + cellHeight * 3).toInt(),
                                resources.getString(R.string.tire_lb)
                            )
                            drawText(
                                contentStream,
                                font,
                                10,
                                35,
                                (textY + 12 + cellHeight * 4).toInt(),
                                resources.getString(R.string.tire_rb)
                            )
                            // Season and manufacturer names are looked up by the ids stored on
                            // each tire.
                            val arStrSeasons = resources.getStringArray(R.array.seasons)
                            val arr = resources.getStringArray(R.array.tires)
                            for ((index, tire) in key.withIndex()) {
                                // Tire at index 0 goes one row below the header, sharing y = 83
                                // with the first row label. The grid has four body rows, so only
                                // the first four tires fall inside it.
                                val tixRow = ((index + 1) * cellHeight)
                                // A null manufacturer id falls back to the free-text "other"
                                // value, then to "-"; a set id indexes the tires array and must be
                                // in range.
                                val manu: String?
                                if (tire.manufacturerId == null) {
                                    manu = if (tire.other.isNullOrEmpty()) "-" else tire.other
                                } else {
                                    manu = arr[tire.manufacturerId ?: 0]
                                }
                                drawText(
                                    contentStream,
                                    font,
                                    10,
                                    columnX[0].toInt(),
                                    (textY + 12 + tixRow).toInt(),
                                    manu ?: "-"
                                )
                                // A null season id prints "-"; otherwise it indexes the seasons
                                // array.
                                drawText(
                                    contentStream,
                                    font,
                                    10,
                                    columnX[1].toInt(),
                                    (textY + 12 + tixRow).toInt(), if (tire.seasonId == null) "-" else arStrSeasons[tire.seasonId ?: 0]
                                )
                                // Missing size parts print as "-": size1 "205", size2 null and
                                // size3 "16" give "205/-/16".
                                drawText(
                                    contentStream,
                                    font,
                                    10,
                                    columnX[2].toInt(),
                                    (textY + 12 + tixRow).toInt(),
                                    (if (tire.size1 == null) "-" else tire.size1) + "/" + (if (tire.size2 == null) "-" else tire.size2) + "/" + (if (tire.size3 == null) "-" else tire.size3)
                                )
                                // The "mm" suffix is appended whether or not a measurement is
                                // present.
                                drawText(
                                    contentStream,
                                    font,
                                    10,
                                    columnX[3].toInt(),
                                    (textY + 12 + tixRow).toInt(),
                                    (if (tire.measurement1 == null) "-" else tire.measurement1) + "mm"
                                )
                                drawText(
                                    contentStream,
                                    font,
                                    10,
                                    columnX[4].toInt(),
                                    (textY + 12 + tixRow).toInt(),
                                    (if (tire.measurement2 == null) "-" else tire.measurement2) + "mm"
                                )
                            }
                            // After the photo helper, currentYPos is this page's number.
                            drawText(
                                contentStream,
                                font,
                                8,
                                pageX / 2 - 8,
                                pageHeight - 8,
                                "$currentYPos/$pageCount"
                            )
                            drawText(contentStream, font, 8, 5, pageHeight - 8, createdBy)
                            // Closed before save, as every page stream must be.
                            contentStream.close()
                        }

                        //save document to file and close
                        document.save(reportFile.absolutePath)
                    } catch (e: IOException) {
                        // Failures are only printed; any partially built document is still closed
                        // below and no file error reaches the caller.
                        e.printStackTrace()
                    } finally {
                        // Releases the document's resources on success and on failure, after save
                        // has run or has been skipped.
                        document.close()
                    }
                }
            }
    }
}

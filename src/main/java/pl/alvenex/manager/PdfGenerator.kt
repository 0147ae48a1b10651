/*
 * Renders a report as a multi-page PDF with Android's PdfDocument and writes it under
 * filesDir/reports. generatePDF decodes the outside and inside projects from the report and loads
 * the shared bitmaps in init. It then calls one page builder per enabled module in a fixed order,
 * passing a running page number from one builder to the next. The builders draw on their page
 * canvas through shared TextPaint and Paint fields and common helpers (drawFooter, drawWatermark,
 * drawSectionTitle, drawChart, fillElementColumns), some of which change a paint's size or colour
 * for a moment and then restore it. interpretationColors and interpretationTexts come from the
 * caller and must be set before generation, and shapes are mirrored through rtlMatrix for
 * right-to-left languages.
 */
package pl.alvenex.manager

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.util.Size
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.alvenex.nexptgmodule.Interpretation

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import org.json.JSONArray
import org.json.JSONObject

import app.sync.ValuePair

import pl.alvenex.ConfigKt
import pl.alvenex.R
import pl.alvenex.common.Utils
import pl.alvenex.extensions.addOpacity
import pl.alvenex.extensions.crop
import pl.alvenex.extensions.drawImage
import pl.alvenex.extensions.drawMultilineText
import pl.alvenex.extensions.drawTriangle
import pl.alvenex.extensions.log
import pl.alvenex.extensions.roundUp
import pl.alvenex.extensions.rotate
import pl.alvenex.getSide
import pl.alvenex.getStringFromRes
import pl.alvenex.fragments.ReportCarInfoFragment
import pl.alvenex.model.Project
import pl.alvenex.model.Report
import pl.alvenex.model.ReportPhoto
import pl.alvenex.model.Settings
import pl.alvenex.model.Side
import pl.alvenex.model.Tire

/**
 * Keeps per-run state in fields: the decoded projects and the loaded bitmaps. Each generatePDF
 * call reassigns project and insideProject and reloads most bitmaps, so one instance should build
 * one document at a time.
 */
class PdfGenerator(
    private val context: Context,
    private val filesDir: File,
    private val res: Resources,
    private val settings: Settings,
    private val deviceType: Int,
    private val prefManager: PrefManager
) {
    /**
     * Outside measurement project, decoded from report.project. It feeds the outside pages, the
     * outside chart, the outside half of the symmetry table and getMaxElementCountOutside. When it
     * is null, those parts draw header-only tables and placeholder side images.
     */
    var project: Project? = null
    /**
     * Inside counterpart of project, decoded from report.projectInside. It is read by the inside
     * pages, the inside chart and the inside block of the symmetry table.
     */
    var insideProject: Project? = null
    /**
     * Colours indexed by a point's interpretation value. Chart bars fall back to the default bar
     * colour and legend swatches fall back to black when this is null or the index is missing.
     */
    var interpretationColors: IntArray? = null
    /**
     * Legend labels matched to interpretationColors by index; drawLegend reads entries 0 to 4. It
     * must be assigned before any page that draws the legend, or the lateinit access throws.
     */
    lateinit var interpretationTexts: Array<String>

    /**
     * Page size in PDF units for every PageInfo; pageWidth also sets the translation used by
     * rtlMatrix.
     */
    private val pageWidth = 595
    private val pageHeight = 842
    private var startPageBitmap: Bitmap? = null
    private var logoBitmap: Bitmap? = null
    private var brandLogoBitmap: Bitmap? = null
    private var watermarkBitmap: Bitmap? = null
    private var toolbarBitmap: Bitmap? = null
    /**
     * Left/right difference, in micrometres, above which a symmetry-table cell is highlighted with
     * markerPaint. milsLimit is the same limit converted with Utils.getMils, for reports shown in
     * mils.
     */
    private val micrometerLimit = 35.0f
    private val milsLimit = Utils.getMils(micrometerLimit)
    /**
     * Fonts are resolved once from resources and shared by the text paints set up in init.
     */
    private val savedRegular = ResourcesCompat.getFont(context, R.font.font_new)
    private val savedMedium = ResourcesCompat.getFont(context, R.font.font_medium)
    private val savedBold = ResourcesCompat.getFont(context, R.font.font_bold_new)

    /**
     * These text styles are shared, mutable paints. Some helpers set textSize to 3, 4 or 7 for
     * small labels and set it back to 8 afterwards, so any new code that changes a size must
     * restore it.
     */
    private val smallRegularText = TextPaint()
    private val smallMediumText = TextPaint()
    private val smallWhiteText = TextPaint()
    private val smallBoldText = TextPaint()
    private val labelText = TextPaint()
    private val sectionText = TextPaint()
    private val headingText = TextPaint()
    private val sectionTitleText = TextPaint()
    private val infoText = TextPaint()
    private val valueText = TextPaint()
    private val titleText = TextPaint()
    private val headlineText = TextPaint()

    /**
     * chartBarPaint is recoloured for each bar in drawChart. blackPaint is recoloured for each
     * legend swatch in drawLegend and reset to opaque black after each one, because it also draws
     * table borders and chart frames.
     */
    private val chartBarPaint = Paint()
    private val blackPaint = Paint()
    private val whitePaint = Paint()
    private val bluePaint = Paint()
    private val cyanPaint = Paint()
    private val grayPaint = Paint()
    private val markerPaint = Paint()

    /**
     * Stays the identity in left-to-right languages. Otherwise it maps x to pageWidth - x, so
     * shapes drawn after canvas.concat(rtlMatrix) appear mirrored; for example, a cell from x 36
     * to 123 lands at 472 to 559.
     */
    private val rtlMatrix = Matrix()
    /**
     * Height of each side image strip. rowHeight derives from it as 100 / 10 * 3 = 30 units, the
     * height of every table row; chartWidth is 595 - 2 * 36 = 523 units, the width of all tables
     * and charts.
     */
    private val imageHeight = 100
    private val pageMargin = 36
    private val chartWidth = pageWidth - pageMargin * 2
    private val rowHeight = imageHeight / 10.0f * 3.0f
    private val lineWidth = 1
    /**
     * Project JSON is polymorphic and stores the type name under the kClass key. The tire list is
     * decoded with the default Json instance instead.
     */
    private val json = Json { classDiscriminator = "kClass" }

    init {

        // Scales by -1 and then shifts right by the page width, so mirrored content lands back on
        // the page instead of at negative x.
        if (Utils.isLangRTL()) {
            rtlMatrix.postScale(-1f, 1f)
            rtlMatrix.postTranslate(pageWidth * 1.0f, 0f)
        }

        smallRegularText.textSize = 8f
        smallMediumText.textSize = 8f
        smallWhiteText.textSize = 8f
        smallBoldText.textSize = 8f
        labelText.textSize = 11f
        sectionText.textSize = 12f
        headingText.textSize = 12f
        sectionTitleText.textSize = 12f
        infoText.textSize = 15f
        valueText.textSize = 15f
        titleText.textSize = 15f
        headlineText.textSize = 32f

        smallRegularText.typeface = savedRegular
        smallMediumText.typeface = savedMedium
        smallWhiteText.typeface = savedMedium
        smallBoldText.typeface = savedBold
        labelText.typeface = savedRegular
        sectionText.typeface = savedRegular
        headingText.typeface = savedBold
        sectionTitleText.typeface = savedBold
        infoText.typeface = savedRegular
        valueText.typeface = savedBold
        titleText.typeface = savedBold
        headlineText.typeface = savedBold

        // Only these two text paints are white; they are used on header bars and on coloured
        // first-column cells.
        smallWhiteText.setARGB(255, 255, 255, 255)
        sectionTitleText.setARGB(255, 255, 255, 255)

        // titleText and bluePaint use the same blue, so section titles match the plain header
        // bars.
        titleText.setARGB(255, 43, 120, 193)
        markerPaint.color = Color.parseColor("#e5b8b7")

        blackPaint.setARGB(255, 0, 0, 0)
        whitePaint.setARGB(255, 255, 255, 255)
        bluePaint.setARGB(255, 43, 120, 193)
        cyanPaint.setARGB(255, 29, 182, 213)
        grayPaint.setARGB(255, 228, 227, 227)
    }

    /**
     * Decodes both projects on the caller's context, then loads bitmaps, draws every page and
     * writes the file on Dispatchers.IO. Page numbers depend on the enabled modules: with outside
     * and inside both on, outside takes pages 3 and 4, inside 5 and 6, tires and charts 7, the
     * table 8, and photos start at 9. The document is closed in finally even when a builder or the
     * write throws, and the exception still reaches the caller.
     */
    suspend fun generatePDF(report: Report, photos: List<ReportPhoto>) {
        // A null project string leaves project null; the nullable serializer also decodes a JSON
        // null literal to null.
        project = report.project?.let { json.decodeFromString(Project.serializer().nullable, it) }
        insideProject = report.projectInside?.let { json.decodeFromString(Project.serializer().nullable, it) }
        val startTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            // Must run before any page builder, since the builders draw the bitmaps it loads.
            init(report, photos)
            val document = PdfDocument()
            try {
            addStartPage(document, report)
            addInfoPage(document, report)
            // The start and info pages are 1 and 2 in the footer, so module pages start at 3. Each
            // builder receives the current number, and the counter then moves on.
            var pageNumber = 3
            if (report.moduleOutside) {
                addPageOutside1(document, pageNumber++, report)
                addPageOutside2(document, pageNumber++)
            }
            if (report.moduleInside) {
                addPageInside1(document, pageNumber++, report)
                addPageInside2(report, document, pageNumber++)
            }
            // This page is added when any of the three modules is on. Inside it, charts are drawn
            // only for outside or inside, and the tire table only for tires.
            if (report.moduleOutside || report.moduleInside || report.moduleTires) {
                addPageTiresAndChart(document, pageNumber++, report)
            }
            if (report.moduleOutside || report.moduleInside) {
                addTablePage(document, report, pageNumber++)
            }
            if (report.modulePhotos) {
                // Photos can span several pages, so the counter is passed without an increment and
                // addPagesPhotos numbers its own pages from it.
                addPagesPhotos(document, pageNumber, photos)
            }
            // Saved where the reports list opens it: filesDir/reports/<reportName>.
            val reportDir = File(filesDir, "reports")
            // mkdirs creates the reports folder on first use. outputStream overwrites any existing
            // file with the same reportName.
            if (!reportDir.exists()) reportDir.mkdirs()
            File(reportDir, report.reportName).outputStream().use { document.writeTo(it) }
            } finally {
                // Releases the PdfDocument's native resources on both success and failure.
                document.close()
            }
        }
        "PDF time = ${System.currentTimeMillis() - startTime}ms".log()
    }

    /**
     * Loads every bitmap the page builders draw. watermark.png in filesDir replaces the built-in
     * watermark after being made faint and rotated -45 degrees. logo.png becomes the logo on every
     * page; when it is absent, logoBitmap keeps its previous value, which is null on a fresh
     * instance.
     */
    private fun init(report: Report, photos: List<ReportPhoto>) {
        val outside = report.moduleOutside
        val modulePhotos = report.modulePhotos

        if (modulePhotos && photos.isNotEmpty()) {
            ceil((photos.size / 4.0f).toDouble())
        }

        File(filesDir, "watermark.png").let { f ->
            watermarkBitmap = if (f.exists()) BitmapFactory.decodeFile(f.path).addOpacity(10)
                .rotate(-45f) else BitmapFactory.decodeResource(res, R.drawable.watermark)
        }

        File(filesDir, "logo.png").let { f ->
            if (f.exists()) logoBitmap = BitmapFactory.decodeFile(f.path)
        }

        // The footer brand logo and the full-page start background always come from resources.
        brandLogoBitmap = BitmapFactory.decodeResource(res, R.drawable.logo_alvenex)
        startPageBitmap = BitmapFactory.decodeResource(
            res, if (deviceType == 6) R.drawable.pdf_start_page_carbon
            else R.drawable.pdf_start_page
        )
        // deviceType 6 selects the carbon start background and a toolbar bitmap. When
        // toolbarBitmap is non-null, tables and charts draw it in place of a plain blue header
        // bar.
        toolbarBitmap = if (deviceType == 6) BitmapFactory.decodeResource(
            res, R.drawable.pdf_toolbar_carbon
        ) else null
    }

    /**
     * Builds the cover page: a full-page background, a right-aligned headline, the optional logo,
     * then a column of label/value pairs. y advances by the height of each drawn block. A label
     * adds no gap and a value adds 20 units, so each label sits directly on its value and the
     * pairs are spaced apart.
     */
    private fun addStartPage(document: PdfDocument, report: Report) {
        // Report timestamps are in seconds, so they are multiplied by 1000 before being formatted
        // in the device's default locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        var y: Float
        startPageBitmap?.let { b ->
            canvas.drawImage(b, 0, 0, canvas.width, canvas.height, 0, Utils.isLangRTL())
        }

        // Passing -1 hides the page number; the credit line and brand logo are still drawn.
        drawFooter(canvas, -1)
        val reportText =
            res.getString(R.string.report).uppercase(Locale.ROOT)
        // The headline is drawn from x 0 with width canvas.width - pageMargin and opposite
        // alignment, so it ends at the right margin. Its returned height places the logo 20 units
        // below it.
        val headlineSize = canvas.drawMultilineText(
            reportText, headlineText, canvas.width - pageMargin, x = 0f,
            y = pageMargin * 1f, alignment = Layout.Alignment.ALIGN_OPPOSITE,
            textDirection = textDirection()
        )

        // The 140 by 80 logo sits at the left margin in right-to-left languages and against the
        // right margin otherwise.
        if (Utils.isLangRTL()) {
            if (logoBitmap != null) {
                canvas.drawImage(
                    logoBitmap!!,
                    pageMargin,
                    headlineSize.height + pageMargin + 20,
                    140,
                    80,
                    Gravity.TOP or Gravity.START,
                    false,
                    false
                )
            }
        } else {
            if (logoBitmap != null) {
                canvas.drawImage(
                    logoBitmap!!,
                    canvas.width - pageMargin - 140,
                    headlineSize.height + pageMargin + 20,
                    140,
                    80,
                    Gravity.TOP or Gravity.END,
                    false,
                    false
                )
            }
        }
        val generalTitleText =
            res.getString(R.string.general_info).uppercase(Locale.ROOT)
        // The general-info block starts at a fixed y of 235, whatever the headline or logo height.
        val titleSize = canvas.drawMultilineText(
            generalTitleText, titleText, 200,
            x = pageMargin * 1f, y = 235f, textDirection = textDirection()
        )

        // pageMargin is added to the title height as spacing before the first label.
        y = titleSize.height + pageMargin + 235f
        val reportNameText = res.getString(R.string.report_name)
        y += canvas.drawMultilineText(
            reportNameText, infoText, x = pageMargin * 1f,
            y = y, textDirection = textDirection()
        ).height + 0f

        val reportNameValueText = report.name
        y += canvas.drawMultilineText(
            reportNameValueText, valueText, 300, x = pageMargin * 1f, y = y,
            textDirection = textDirection()
        ).height + 20f

        val prefs = prefManager
        // Creation and edit dates are shown unless this preference is false, because its default
        // is true.
        if (prefs.getBoolean("KEY_SHOW_REPORT_DATE", true)) {
            val createdAtText = res.getString(R.string.report_date)
            y += canvas.drawMultilineText(
                createdAtText,
                infoText,
                x = pageMargin * 1f,
                y = y,
                textDirection = textDirection()
            ).height + 0f

            val createdAtValueText = sdf.format(Date(report.createdAt * 1000L))
            y += canvas.drawMultilineText(
                createdAtValueText, valueText, x = pageMargin * 1f, y = y,
                textDirection = textDirection()
            ).height + 20f

            val editedAtText = res.getString(R.string.report_edit_date)
            y += canvas.drawMultilineText(
                editedAtText, infoText, x = pageMargin * 1f, y = y,
                textDirection = textDirection()
            ).height + 0f

            val editedAtValueText = sdf.format(Date(report.updatedAt * 1000L))
            y += canvas.drawMultilineText(
                editedAtValueText,
                valueText,
                x = pageMargin * 1f,
                y = y,
                textDirection = textDirection()
            ).height + 20f
        }
        val generalText = res.getString(R.string.serial_number)
        y += canvas.drawMultilineText(
            generalText, infoText, x = pageMargin * 1f, y = y,
            textDirection = textDirection()
        ).height + 0f

        val generalValueText = report.serialNumberName
        y += canvas.drawMultilineText(
            generalValueText, valueText, x = pageMargin * 1f, y = y,
            textDirection = textDirection()
        ).height + 20f

        val measuremeasurementUnitText =
            res.getString(R.string.settings_measurement_unit)
        y += canvas.drawMultilineText(
            measuremeasurementUnitText,
            infoText,
            x = pageMargin * 1f,
            y = y,
            textDirection = textDirection()
        ).height + 0f

        // Unit 0 prints the micrometre label; any other value prints mils.
        val measuremeasurementUnitValueText = res.getString(
            if (report.measurementUnit == 0) R.string.micrometer else R.string.mils
        )
        y += canvas.drawMultilineText(
            measuremeasurementUnitValueText,
            valueText,
            x = pageMargin * 1f,
            y = y,
            textDirection = textDirection()
        ).height + 20f

        // The calibration date is printed only when this preference reads true.
        if (prefs.getBoolean("KEY_SHOW_CALIBRATION_DATE")) {
            val calibrationText = res.getString(R.string.calibration_date)
            y += canvas.drawMultilineText(
                calibrationText,
                infoText,
                x = pageMargin * 1f,
                y = y,
                textDirection = textDirection()
            ).height + 0f

            val calibrationMillis = report.calibrationTimestamp * 1000L
            // A zero timestamp prints a dash instead of a formatted 1970 date.
            val calibrationValueText =
                if (calibrationMillis != 0L) sdf.format(Date(calibrationMillis)) else "-"
            y += canvas.drawMultilineText(
                calibrationValueText,
                valueText,
                x = pageMargin * 1f,
                y = y,
                textDirection = textDirection()
            ).height
        }
        // Company details go in a fixed 200-unit-wide box at (380, 610), separate from the running
        // y. A null result prints an empty string.
        val companyInfo = context.getCompanyInfo() ?: ""
        canvas.drawMultilineText(
            companyInfo, labelText, 200, x = 380f, y = 610f,
            textDirection = textDirection()
        )
        document.finishPage(page)
    }

    /**
     * Builds page 2. It draws the car-information section when moduleInfo is set and the comment
     * section when moduleComment is set. The comment follows the info block when both are on and
     * starts at the top margin otherwise.
     */
    private fun addInfoPage(document: PdfDocument, report: Report) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas

        drawWatermark(canvas)
        drawFooter(canvas, 2)

        var y = pageMargin * 1.0f
        if (report.moduleInfo) {
            val carInfoText = res.getString(R.string.car_info)
            // Fields start 32 units below the section title plus the top margin.
            y = drawSectionTitle(canvas, carInfoText).height + pageMargin + 32f
            val typeText = res.getString(R.string.type)
            // This label's height is reused below as the row step for every car field.
            val typeTextSize = canvas.drawMultilineText(
                typeText, infoText, x = pageMargin * 1f, y = y,
                textDirection = textDirection()
            )

            // External projects add the project name in brackets after the car type.
            val carTypeText =
                if (project?.isExternal == true)
                    "${res.getStringFromRes(report.type)} [${project?.name}]" else
                    res.getStringFromRes(report.type)

            y += canvas.drawMultilineText(
                carTypeText, valueText, 330, x = 240f, y = y,
                textDirection = textDirection()
            ).height + 2

            if (report.moduleInfo) {
                // allFields is a JSON array of objects holding an integer type, a text value and,
                // for other fields, a title. A null string is read as an empty array.
                val car = JSONArray(report.allFields ?: "[]")
                for (i in 0 until car.length()) {
                    val field = car[i] as JSONObject
                    // Missing or empty text prints as a dash.
                    val value = field.optString("text").takeIf { it.isNotEmpty() } ?: "-"
                    val type = field.optInt("type")
                    // Known field types get a localized label; any other type shows the field's
                    // own title.
                    if (type == ReportCarInfoFragment.Type.BRAND.t) {
                        val brandText = res.getString(R.string.brand)
                        canvas.drawMultilineText(
                            brandText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.MODEL.t) {
                        val modelText = res.getString(R.string.model)
                        canvas.drawMultilineText(
                            modelText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.CAPACITY.t) {
                        val capacityText = res.getString(R.string.engine_capacity)
                        canvas.drawMultilineText(
                            capacityText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.POWER.t) {
                        val powerText = res.getString(R.string.power)
                        canvas.drawMultilineText(
                            powerText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.VIN.t) {
                        val vinText = res.getString(R.string.vin)
                        canvas.drawMultilineText(
                            vinText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.FUEL_TYPE.t) {
                        val fuetTypeText = res.getString(R.string.fuel_type)
                        canvas.drawMultilineText(
                            fuetTypeText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else if (type == ReportCarInfoFragment.Type.YEAR.t) {
                        val yearText = res.getString(R.string.date_of_production)
                        canvas.drawMultilineText(
                            yearText, infoText, x = pageMargin * 1f,
                            y = y, textDirection = textDirection()
                        )
                    } else {
                        val title = field.optString("title")
                        canvas.drawMultilineText(
                            title, infoText, x = pageMargin * 1f, y = y,
                            textDirection = textDirection()
                        )
                    }
                    // Every value starts at x 240, the same column as the car type above.
                    canvas.drawMultilineText(
                        value, valueText, x = 240f, y = y,
                        textDirection = textDirection()
                    )
                    // Each row advances by the type label's height plus 2, not by the value's
                    // drawn height, so rows keep an even spacing.
                    y += 2 + typeTextSize.height
                }
                // Leaves a 48-unit gap before the comment section.
                y += 48
            }
        }
        if (report.moduleComment) {
            val commentText = res.getString(R.string.comment)
            // The title is drawn at the current y, and the comment text starts 32 units below the
            // title.
            y += drawSectionTitle(canvas, commentText, y = y).height + 32

            // A null or empty comment prints a dash; the text wraps at the page width minus both
            // margins.
            val carComment = if (report.comment.isNullOrEmpty()) "-" else report.comment

            canvas.drawMultilineText(
                carComment,
                infoText,
                canvas.width - pageMargin * 2,
                x = pageMargin * 1f,
                y = y,
                textDirection = textDirection()
            )
        }
        document.finishPage(page)
    }

    /**
     * Builds the charts-and-tires page. Each enabled measurement module adds a 190-unit chart,
     * outside first, with a 20-unit gap after the outside chart and 36 after the inside one. The
     * tire table then follows below whatever was drawn.
     */
    private fun addPageTiresAndChart(document: PdfDocument, pagesCount: Int, report: Report) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas

        drawWatermark(canvas)
        drawFooter(canvas, pagesCount)

        if (report.moduleOutside || report.moduleInside) {
            val chartText = res.getString(R.string.charts)
            drawSectionTitle(canvas, chartText)
        }

        // Starting at 96 leaves room for the section title and the logo drawn by drawWatermark.
        var y = 96f

        if (report.moduleOutside) {
            val graphValues = ArrayList<ValuePair>()
            val graphKeys = ArrayList<String>()

            // Each element adds one key and exactly 14 values, with missing points padded as 0, so
            // drawChart can split the bars into groups of 14 per key.
            project?.allElementsLR?.forEach { sideElement ->
                graphKeys.add(sideElement.element.toString())

                for (i in 0 until 14) {
                    val point = sideElement.element.points?.getOrNull(i)
                    // -1 becomes the chart cap used by drawChart (3000 when deviceType is 6, else
                    // 2500), so its bar fills the plot. -2 becomes 0 and, like a missing point,
                    // draws no bar.
                    val value = when (val value = point?.value ?: 0.0f) {
                        -1f -> if (deviceType == 6) 3000f else 2500f
                        -2f -> 0.0f
                        else -> value
                    }

                    // The bar colour is taken from interpretationColors at the point's
                    // interpretation index. A result of 0 makes drawChart use its default colour.
                    graphValues.add(ValuePair(value, interpretationColors?.getOrNull(point?.interpretation ?: 0) ?: 0))
                }
            }

            // SAPL mode 2 passes no reference values, so drawChart draws evenly stepped guide
            // lines. Other modes take their values from Interpretation.getValues, with 0 here and
            // 1 for the inside chart.
            val valuesList = when (report.saplModeOutside) {
                2 -> null
                else -> Interpretation.getValues(report.saplModeOutside, 0, report.saplValueOutside)
            }
            val measurementTitle = res.getString(R.string.car_measurement_outside)
            drawChart(
                canvas, measurementTitle, valuesList,
                graphValues, y.toInt(), canvas.width - pageMargin * 2, graphKeys
            )
            // Adds the 190-unit height of the chart box plus a 20-unit gap.
            y += 190 + 20f
        }

        if (report.moduleInside) {
            val graphValues = ArrayList<ValuePair>()
            val graphKeys = ArrayList<String>()

            insideProject?.allElementsLR?.forEach { sideElement ->
                graphKeys.add(sideElement.element.toString())

                for (i in 0 until 14) {
                    val point = sideElement.element.points?.getOrNull(i)
                    val value = when (val value = point?.value ?: 0.0f) {
                        -1f -> if (deviceType == 6) 3000f else 2500f
                        -2f -> 0.0f
                        else -> value
                    }

                    graphValues.add(ValuePair(value, interpretationColors?.getOrNull(point?.interpretation ?: 0) ?: 0))
                }
            }

            val valuesList = when (report.saplModeInside) {
                2 -> null
                else -> Interpretation.getValues(report.saplModeInside, 1, report.saplValueInside)
            }
            val measurementTitle = res.getString(R.string.car_measurement_inside)
            drawChart(
                canvas, measurementTitle, valuesList, graphValues, y.toInt(),
                canvas.width - pageMargin * 2, graphKeys
            )
            y += 190 + 36f
        }

        if (report.moduleTires) {
            val tireTitle = res.getString(R.string.tire).uppercase(Locale.ROOT)
            // The tire table starts 36 units below its section title.
            y += drawSectionTitle(canvas, tireTitle, y = y).height + 36f
            // Six equal columns: 523 / 6 = 87.17, truncated to 87, so the grid is 522 units wide
            // inside the 523-unit border.
            val columnWidth = (chartWidth / 6.0f).toInt()
            // A black rectangle six rows tall, the title bar plus five grid rows, forms the
            // border. The one-unit gaps between cells let it show through as grid lines.
            canvas.drawRect(
                Rect(
                    pageMargin,
                    y.toInt(),
                    pageMargin + chartWidth,
                    (rowHeight * 6 + y - lineWidth).toInt()
                ),
                blackPaint
            )
            if (toolbarBitmap != null) {
                canvas.drawImage(
                    toolbarBitmap!!,
                    pageMargin + lineWidth,
                    (y + lineWidth).toInt(),
                    chartWidth - lineWidth * 2,
                    (y + rowHeight - lineWidth * 2).toInt(),
                    Gravity.TOP or Gravity.START,
                    false,
                    false
                )
            } else {
                canvas.drawRect(
                    Rect(
                        pageMargin + lineWidth,
                        (y + lineWidth).toInt(),
                        pageMargin + chartWidth - lineWidth,
                        (y + rowHeight - lineWidth * 2).toInt()
                    ),
                    bluePaint
                )
            }
            // Centred by measuring the title and offsetting half its width from the page centre.
            val tableTileText = res.getString(R.string.tire).uppercase(Locale.ROOT)
            val titleTextSize = sectionTitleText.measureText(tableTileText)
            canvas.drawMultilineText(
                res.getString(R.string.tire).uppercase(Locale.ROOT), sectionTitleText,
                x = canvas.width / 2.0f - titleTextSize / 2, y = y, textDirection = textDirection(),
                canvas_height = rowHeight
            )
            // tireData is read row by row into a 5 by 6 grid: six header cells first, then six
            // cells per tire (position, manufacturer, season, size and two tread measurements).
            val tireData = ArrayList<String>()
            // Blank header cell above the position column.
            tireData.add("")
            tireData.add(res.getString(R.string.manufacturer))
            tireData.add(res.getString(R.string.season))
            tireData.add(res.getString(R.string.size))
            tireData.add(res.getString(R.string.measurement))
            tireData.add(res.getString(R.string.measurement))
            val seasons = res.getStringArray(R.array.seasons)
            val manufacturers = res.getStringArray(R.array.tires)
            // A null or empty tires string gives four empty tires, so the grid still has four data
            // rows of dashes.
            val tireList = report.tires?.takeIf { it.isNotEmpty() }?.let {
                Json.decodeFromString(
                    ListSerializer(Tire.serializer()), it
                )
            } ?: listOf(
                Tire(""), Tire(""), Tire(""), Tire("")
            )

            for ((i, tire) in tireList.withIndex()) {
                // Only the first four tires get a position label.
                when (i) {
                    0 -> tireData.add(res.getString(R.string.tire_lf))
                    1 -> tireData.add(res.getString(R.string.tire_rf))
                    2 -> tireData.add(res.getString(R.string.tire_lb))
                    3 -> tireData.add(res.getString(R.string.tire_rb))
                }

                // A manufacturer id indexes the tires string array. Without an id, the free-text
                // other name is used, or a dash when that is empty too.
                val manTire = if (tire.manufacturerId == null && tire.other.isNullOrEmpty()) {
                    "-"
                } else {
                    if (tire.manufacturerId == null) {
                        tire.other ?: "-"
                    } else {
                        manufacturers[tire.manufacturerId ?: 0]
                    }
                }
                tireData.add(manTire)

                // seasonId indexes the seasons string array; null prints a dash.
                val seasonTire = if (tire.seasonId == null) {
                    "-"
                } else {
                    seasons[tire.seasonId ?: 0]
                }
                tireData.add(seasonTire)
                // Prints the size as three slash-separated parts, for example 205/55/16, with a
                // dash for any null part.
                tireData.add("${tire.size1 ?: "-"}/${tire.size2 ?: "-"}/${tire.size3 ?: "-"}")
                tireData.add("${tire.measurement1 ?: "-"}mm")
                tireData.add("${tire.measurement2 ?: "-"}mm")
            }

            // j walks tireData in row order. The grid reads exactly 30 entries, which six header
            // cells plus four tires supply.
            var j = 0
            for (r in 0 until 5) {
                // r = 0 lands one row below y, because the title bar fills the first row; the -1
                // overlaps the border line.
                val rowY = r * rowHeight + (y - 1 + rowHeight)
                for (c in 0 until 6) {
                    val cellX = c * columnWidth + pageMargin + 1
                    val matrix = rtlMatrix
                    // Below the header, the first column is gray with white text; the header row
                    // uses medium-weight text.
                    val paint = if ((c == 0) && (r >= 1)) grayPaint else whitePaint
                    // Only the cell background is mirrored. Restoring in finally stops the matrix
                    // from carrying over into the text call below, even if drawing throws.
                    val saveCode = canvas.save()
                    canvas.concat(matrix)
                    try {
                        canvas.drawRect(
                            RectF(
                                cellX.toFloat(),
                                rowY,
                                (cellX + columnWidth - lineWidth).toFloat(),
                                rowY + rowHeight - lineWidth
                            ), paint
                        )
                    } finally {
                        canvas.restoreToCount(saveCode)
                    }
                    val currentSmallText =
                        if ((c == 0) && (r >= 1)) smallWhiteText else if (r == 0) smallMediumText else smallRegularText
                    // Text is inset 7 units on each side of the cell and 8 units below its top.
                    canvas.drawMultilineText(
                        tireData[j++],
                        currentSmallText,
                        columnWidth - 14,
                        x = cellX + 7f,
                        y = rowY + 8f,
                        textDirection = textDirection()
                    )
                }
            }
        }
        document.finishPage(page)
    }

    /**
     * Builds the first outside-measurement page. It draws the heading, the skipped-element note
     * and a SAPL summary line, then the left and right side images, each followed by a table of up
     * to five elements.
     */
    private fun addPageOutside1(document: PdfDocument, pagesCount: Int, report: Report) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        var y = pageMargin * 1.0f
        drawWatermark(canvas)
        drawFooter(canvas, pagesCount)
        val measurementTitle = res.getString(R.string.measurement)
        y += drawSectionTitle(canvas, measurementTitle).height + 6
        val skippedText = res.getString(R.string.skipped_element)
        y += canvas.drawMultilineText(
            skippedText, smallRegularText, x = pageMargin * 1f,
            y = y, textDirection = textDirection()
        ).height + 14
        // The array index matches report.saplModeOutside; -1 prints a dash instead of a mode name.
        val saplModes = arrayOfNulls<String>(4)
        val saplTitleText = res.getString(R.string.sapl)
        saplModes[0] = res.getString(R.string.settings_saple_mode1)
        saplModes[1] = res.getString(R.string.settings_saple_mode2)
        saplModes[2] = res.getString(R.string.settings_saple_mode3)
        saplModes[3] = res.getString(R.string.sapl_individual_extended)
        var saplModeOutside: String? =
            if (report.saplModeOutside == -1) "-" else saplModes[report.saplModeOutside]

        // Modes 1 and 3 add the measurement place and the reference value, mode 0 adds only the
        // place, and mode 2 adds nothing. With unit 0 and a value of 120.4, toInt truncates the
        // suffix to 120 plus the micrometre label.
        if (listOf(1, 3).contains(report.saplModeOutside)) {
            saplModeOutside += ", ${res.getString(R.string.settings_measurement_place_outside)}"
            saplModeOutside += if (settings.measurementUnit == 0)
                " (${report.saplValueOutside.toInt()}${res.getString(R.string.micrometer)})"
            else {
                // String.format follows the default locale, which may use a comma, so the comma is
                // replaced; for example, 1,23 prints as 1.23.
                val roundedMils = "%.2f".format(Utils.getMils(report.saplValueOutside)).replace(",", ".")
                " ($roundedMils${res.getString(R.string.mils)})"
            }
        } else if (report.saplModeOutside == 0) {
            saplModeOutside += ", ${res.getString(R.string.settings_measurement_place_outside)}"
        }

        y += canvas.drawMultilineText(
            "$saplTitleText: $saplModeOutside", headingText, x = pageMargin * 1f, y = y,
            textDirection = textDirection()
        ).height + 18
        // getBitmap composes a 2048 by 1024 side image, which is cropped and then drawn into a 523
        // by 100 strip.
        canvas.drawImage(
            getBitmap(
                context,
                ConfigKt.Side.LEFT,
                project
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )

        y += imageHeight + 10

        // A side where some element's count is above 7 uses the paired layout, which shows points
        // n and n + 7 in one cell.
        val leftSide = getMaxElementCountOutside(ConfigKt.Side.LEFT) > 7

        val elementListLeftSide = ArrayList<String>()
        fillElementValues(project?.getSide(ConfigKt.Side.LEFT), elementListLeftSide, leftSide)
        // Six rows give a header row and five elements; further elements on the side are not
        // drawn.
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside2), elementListLeftSide, 6,
            getMaxElementCountOutside(ConfigKt.Side.LEFT) > 7
        )
        // The table is (6 + 1) * 30 = 210 units tall, which leaves 20 units before the right side
        // image.
        y += 230

        canvas.drawImage(
            getBitmap(
                context, ConfigKt.Side.RIGHT,
                project
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10

        val rightSide = getMaxElementCountOutside(ConfigKt.Side.RIGHT) > 7
        val elementListRightSide = ArrayList<String>()

        fillElementValues(project?.getSide(ConfigKt.Side.RIGHT), elementListRightSide, rightSide)
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside4), elementListRightSide, 6,
            rightSide
        )
        document.finishPage(page)
    }

    /**
     * Builds the second outside page with the top-side table (two elements) and the back-side
     * table (one element), then the legend near the bottom.
     */
    private fun addPageOutside2(document: PdfDocument, pagesCount: Int) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        // Content starts at 96 when a logo was drawn in the top corner and at the page margin
        // otherwise.
        var y = if (drawWatermark(canvas)) 96f else pageMargin.toFloat()
        drawFooter(canvas, pagesCount)

        canvas.drawImage(
            getBitmap(
                context,
                ConfigKt.Side.TOP,
                project
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        // On this page, 30 units separate each image from its table, against 10 on the first
        // outside page.
        y += imageHeight + 10f * 3
        val topSide = getMaxElementCountOutside(ConfigKt.Side.TOP) > 7
        val elementListTopSide = ArrayList<String>()
        fillElementValues(project?.getSide(ConfigKt.Side.TOP), elementListTopSide, topSide)
        fillElementColumns(
            canvas, y, res.getString(R.string.top), elementListTopSide, 3,
            topSide
        )
        // A 3-row table is 120 units tall, so adding 200 leaves 80 units before the back image.
        y += 200

        canvas.drawImage(
            getBitmap(
                context, ConfigKt.Side.BACK,
                project
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10f * 3
        val backSide = getMaxElementCountOutside(ConfigKt.Side.BACK) > 7
        val elementListBackSide = ArrayList<String>()
        fillElementValues(project?.getSide(ConfigKt.Side.BACK), elementListBackSide, backSide)
        fillElementColumns(
            canvas, y, res.getString(R.string.back), elementListBackSide, 2,
            backSide
        )

        // The legend occupies the bottom 154 units of the page, below the back table.
        drawLegend(canvas)
        document.finishPage(page)
    }

    /**
     * Builds the first inside page with the same layout as addPageOutside1, but it reads
     * insideProject and labels the SAPL line with the inside place. Each side table shows a single
     * element.
     */
    private fun addPageInside1(document: PdfDocument, pagesCount: Int, report: Report) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        var y = pageMargin.toFloat()
        drawWatermark(canvas)
        drawFooter(canvas, pagesCount)
        val measurementText = res.getString(R.string.measurement)
        y += drawSectionTitle(canvas, measurementText).height + 6
        val skippeledText = res.getString(R.string.skipped_element)
        y += canvas.drawMultilineText(
            skippeledText, smallRegularText, x = pageMargin * 1f,
            y = y, textDirection = textDirection()
        ).height + 14
        val saplModes = arrayOfNulls<String>(4)
        val saplText = res.getString(R.string.sapl)
        saplModes[0] = res.getString(R.string.settings_saple_mode1)
        saplModes[1] = res.getString(R.string.settings_saple_mode2)
        saplModes[2] = res.getString(R.string.settings_saple_mode3)
        saplModes[3] = res.getString(R.string.sapl_individual_extended)
        var saplModeInside: String? =
            if (report.saplModeInside == -1) "-" else saplModes[report.saplModeInside]
        if (listOf(1, 3).contains(report.saplModeInside)) {
            saplModeInside += ", ${res.getString(R.string.INSIDE)}"
            saplModeInside += if (settings.measurementUnit == 0)
                " (${report.saplValueInside.toInt()}${res.getString(R.string.micrometer)})"
            else {
                val roundedMils = "%.2f".format(Utils.getMils(report.saplValueInside)).replace(",", ".")
                " ($roundedMils${res.getString(R.string.mils)})"
            }
        } else if (report.saplModeInside == 0) {
            saplModeInside += ", ${res.getString(R.string.INSIDE)}"
        }
        // The extra 60 units below the SAPL line place the first image lower than on the outside
        // page.
        y += canvas.drawMultilineText(
            "$saplText: $saplModeInside", headingText, x = pageMargin * 1f, y = y,
            textDirection = textDirection()
        ).height + 60
        canvas.drawImage(
            getBitmap(
                context,
                ConfigKt.Side.LEFT,
                insideProject
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10
        val elementInsideLeft = getMaxElementCountInside(ConfigKt.Side.LEFT) > 7
        val elementListInsideLeft =
            buildElementList(ConfigKt.Side.LEFT, elementInsideLeft)
        // Two rows: the header and one element.
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside2),
            elementListInsideLeft, 2, elementInsideLeft
        )
        // A 2-row table is 90 units tall; adding 200 leaves the rest as space before the right
        // image.
        y += 200

        canvas.drawImage(
            getBitmap(
                context, ConfigKt.Side.RIGHT,
                insideProject
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10
        val elementInsideRight = getMaxElementCountInside(ConfigKt.Side.RIGHT) > 7
        val elementListInsideRight =
            buildElementList(ConfigKt.Side.RIGHT, elementInsideRight)
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside4), elementListInsideRight,
            2, elementInsideRight
        )
        document.finishPage(page)
    }

    /**
     * Builds the second inside page with top and back tables of one element each.
     */
    private fun addPageInside2(report: Report, document: PdfDocument, pagesCount: Int) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        var y = if (drawWatermark(canvas)) 96f else pageMargin.toFloat()
        drawFooter(canvas, pagesCount)
        canvas.drawImage(
            getBitmap(
                context,
                ConfigKt.Side.TOP,
                insideProject
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10f * 3
        val elementInsideTop = getMaxElementCountInside(ConfigKt.Side.TOP) > 7
        val elementListInsideTop =
            buildElementList(ConfigKt.Side.TOP, elementInsideTop)
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside1),
            elementListInsideTop, 2, elementInsideTop
        )
        y += 200

        canvas.drawImage(
            getBitmap(
                context, ConfigKt.Side.BACK,
                insideProject
            ).crop(),
            pageMargin,
            y.toInt(),
            canvas.width - pageMargin * 2,
            imageHeight,
            0,
            false,
            false
        )
        y += imageHeight + 10f * 3
        val elementInsideBack = getMaxElementCountInside(ConfigKt.Side.BACK) > 7
        val elementListInsideBack =
            buildElementList(ConfigKt.Side.BACK, elementInsideBack)
        fillElementColumns(
            canvas, y, res.getString(R.string.element_inside3), elementListInsideBack,
            2, elementInsideBack
        )
        // When the outside module is on, the legend is already on the second outside page, so it
        // is drawn here only otherwise.
        if (!report.moduleOutside) {
            drawLegend(canvas)
        }
        document.finishPage(page)
    }

    /**
     * Builds the symmetric-measurement table, which compares each left element with its mirrored
     * right element. The first column is 523 / 6 = 87 units wide, and the remaining 436 units
     * split into 14 point cells of about 31.14 each. The outside block has a title row and 15 data
     * rows (five elements); the inside block has a title row and 3 data rows (one element).
     */
    private fun addTablePage(document: PdfDocument, report: Report, pagesCount: Int) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        drawWatermark(canvas)
        drawFooter(canvas, pagesCount)
        drawSectionTitle(canvas, res.getString(R.string.symetric_measurements))

        val tableTop = 96f
        val firstColumnWidth = chartWidth / 6
        // rowCount is the title plus data rows of each block: 16 for outside, 4 for inside, 20 for
        // both.
        var rowCount = if (report.moduleOutside) 16 else 0
        if (report.moduleInside) rowCount += 4
        // A black backdrop for the whole table; cells are inset by lineWidth so it shows between
        // them as grid lines.
        canvas.drawRect(
            Rect(
                pageMargin - 1,
                tableTop.toInt() - 1,
                pageMargin + chartWidth,
                (rowCount * rowHeight + tableTop).toInt()
            ),
            blackPaint
        )

        // first table row of each block; -1 means the block is not printed
        var outsideStart: Int
        var insideStart: Int
        // With both blocks, the outside title is on row 0 and its data starts at row 1. The inside
        // title follows on row 16, after the 15 outside data rows, and its data starts at row 17.
        if (report.moduleOutside && report.moduleInside) {
            if (toolbarBitmap != null) {
                canvas.drawImage(
                    toolbarBitmap!!,
                    pageMargin,
                    (0 * rowHeight + tableTop - lineWidth).toInt(),
                    chartWidth - lineWidth * 2,
                    30,
                    Gravity.TOP or Gravity.START,
                    false,
                    false
                )
            } else {
                canvas.drawRect(
                    Rect(
                        pageMargin,
                        (1 * rowHeight + tableTop - lineWidth).toInt(),
                        pageMargin + chartWidth - lineWidth,
                        (0 * rowHeight + tableTop).toInt()
                    ),
                    bluePaint
                )
            }
            canvas.drawMultilineText(
                res.getString(R.string.car_measurement_outside).uppercase(Locale.ROOT),
                sectionTitleText,
                chartWidth,
                x = pageMargin * 1f,
                y = 0 * rowHeight + tableTop,
                alignment = Layout.Alignment.ALIGN_CENTER,
                textDirection = textDirection(),
                canvas_height = rowHeight
            )

            if (toolbarBitmap != null) {
                canvas.drawImage(
                    toolbarBitmap!!,
                    pageMargin,
                    (16 * rowHeight + tableTop - lineWidth).toInt(),
                    chartWidth - lineWidth * 2,
                    30,
                    Gravity.TOP or Gravity.START,
                    false,
                    false
                )
            } else {
                canvas.drawRect(
                    Rect(
                        pageMargin,
                        (17 * rowHeight + tableTop - lineWidth).toInt(),
                        pageMargin + chartWidth - lineWidth,
                        (16 * rowHeight + tableTop).toInt()
                    ),
                    bluePaint
                )
            }
            canvas.drawMultilineText(
                res.getString(R.string.car_measurement_inside).uppercase(Locale.ROOT),
                sectionTitleText,
                chartWidth,
                x = pageMargin * 1f,
                y = 16 * rowHeight + tableTop,
                alignment = Layout.Alignment.ALIGN_CENTER,
                textDirection = textDirection(),
                canvas_height = rowHeight
            )
            insideStart = 17
            outsideStart = 1
        } else {
            outsideStart = -1
            // With only one block, that block gets the title on row 0 and its data from row 1.
            if (!report.moduleOutside) {
                if (report.moduleInside) {
                    if (toolbarBitmap != null) {
                        canvas.drawImage(
                            toolbarBitmap!!,
                            pageMargin,
                            (0 * rowHeight + tableTop - lineWidth).toInt(),
                            chartWidth - lineWidth * 2,
                            30,
                            Gravity.TOP or Gravity.START,
                            false,
                            false
                        )
                    } else {
                        canvas.drawRect(
                            Rect(
                                pageMargin,
                                (1 * rowHeight + tableTop - lineWidth).toInt(),
                                pageMargin + chartWidth - lineWidth,
                                (0 * rowHeight + tableTop).toInt()
                            ),
                            bluePaint
                        )
                    }
                    canvas.drawMultilineText(
                        res.getString(R.string.car_measurement_inside).uppercase(Locale.ROOT),
                        sectionTitleText,
                        chartWidth,
                        x = pageMargin * 1f,
                        y = 0 * rowHeight + tableTop,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                        textDirection = textDirection(),
                        canvas_height = rowHeight
                    )
                    insideStart = 1
                } else {
                    insideStart = -1
                }
            } else {
                if (toolbarBitmap != null) {
                    canvas.drawImage(
                        toolbarBitmap!!,
                        pageMargin,
                        (0 * rowHeight + tableTop - lineWidth).toInt(),
                        chartWidth - lineWidth * 2,
                        30,
                        Gravity.TOP or Gravity.START,
                        false,
                        false
                    )
                } else {
                    canvas.drawRect(
                        Rect(
                            pageMargin,
                            (1 * rowHeight + tableTop - lineWidth).toInt(),
                            pageMargin + chartWidth - lineWidth,
                            (0 * rowHeight + tableTop).toInt()
                        ),
                        bluePaint
                    )
                }
                canvas.drawMultilineText(
                    res.getString(R.string.car_measurement_outside).uppercase(Locale.ROOT),
                    sectionTitleText,
                    chartWidth,
                    x = pageMargin * 1f,
                    y = 0 * rowHeight + tableTop,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                    textDirection = textDirection(),
                    canvas_height = rowHeight
                )
                insideStart = -1
                outsideStart = 1
            }
        }

        val cellWidth = (chartWidth - firstColumnWidth) / 14.0f
        // Each element yields 45 strings, read here in rows of 15. Fifteen outside rows use five
        // elements, and any missing entry prints a dash.
        val tireListLeftSide = buildTireList(project)
        val matrix = rtlMatrix
        // kOut counts 1, 2, 3 for each row in turn. Rows 1 and 2 of each triple hold the left and
        // mirrored values, and row 3 holds the differences.
        if (outsideStart > 0) {
            var kOut = 0
            var index = 0
            for (j in 0 until 15) {
                if (kOut == 3) {
                    kOut = 0
                }
                kOut++
                var x = 0f
                for (k in 0 until 15) {
                    // Difference rows are gray throughout; in other rows the name column is cyan
                    // and the point cells are white.
                    val paint =
                        if (kOut == 3) grayPaint else if (k > 0) whitePaint else cyanPaint
                    val width = if (k == 0) firstColumnWidth * 1.0f else cellWidth
                    val rowIndex = outsideStart + j
                    val left = pageMargin + x
                    val top = rowIndex * rowHeight + tableTop
                    val right = left + width - lineWidth
                    val bottom = (rowIndex + 1) * rowHeight + tableTop - lineWidth
                    // Only point cells have width cellWidth, since the first column is always
                    // wider.
                    val isPointCell = width == cellWidth
                    val saveCode = canvas.save()
                    canvas.concat(matrix)
                    try {
                        canvas.drawRect(RectF(left, top, right, bottom), paint)
                        if (isPointCell && kOut != 3) {
                            // Value cells of the left and mirrored rows get a gray triangle drawn
                            // by drawTriangle under their text.
                            canvas.drawTriangle(left, top, width - lineWidth, rowHeight - lineWidth, grayPaint)
                        }
                    } finally {
                        canvas.restoreToCount(saveCode)
                    }
                    // A difference cell above the limit, or one holding an infinity sign, is
                    // overdrawn with markerPaint. In micrometres, 40 exceeds 35 and is
                    // highlighted, while 30 is not. Parsing works because buildTireList formats
                    // differences with Locale.ENGLISH.
                    if (kOut == 3) {
                        val symbolicValue = tireListLeftSide.getOrNull(index)?.toFloatOrNull()
                        if (tireListLeftSide.getOrNull(index)?.contains("∞") == true ||
                            symbolicValue != null && (if (settings.measurementUnit == 0) symbolicValue > micrometerLimit
                            else symbolicValue > milsLimit)
                        ) {
                            val markerSave = canvas.save()
                            canvas.concat(matrix)
                            try {
                                canvas.drawRect(RectF(left, top, right, bottom), markerPaint)
                            } finally {
                                canvas.restoreToCount(markerSave)
                            }
                        }
                    }
                    // Difference rows use bold values and a medium-weight label; name cells of the
                    // other rows use white text on cyan.
                    var currentSmallText =
                        if (kOut == 3 && k > 0) smallBoldText else if (kOut == 3) smallMediumText else smallRegularText
                    if (kOut < 3 && k == 0) {
                        currentSmallText = smallWhiteText
                    }
                    // The shared paint shrinks to 7 for the cell and returns to 8 afterwards,
                    // since other pages use the same paints.
                    currentSmallText.textSize = 7.0f
                    if (isPointCell && kOut != 3) {
                        // point cells hold "number.#$#$##value": number top-left, value bottom-right
                        val rows = tireListLeftSide.getOrNull(index) ?: "-"
                        val lines = rows.split("#\$#\$##")
                        val first = lines.getOrNull(0) ?: "-"
                        val halfRow = rowHeight / 2
                        canvas.drawMultilineText(
                            first,
                            currentSmallText,
                            cellWidth.toInt(),
                            x = left + 4,
                            y = top,
                            textDirection = textDirection(),
                            canvas_height = halfRow
                        )
                        val second = lines.getOrNull(1) ?: "-"
                        canvas.drawMultilineText(
                            second,
                            currentSmallText,
                            cellWidth.toInt(),
                            x = left - 4,
                            y = halfRow + top,
                            alignment = Layout.Alignment.ALIGN_OPPOSITE,
                            textDirection = textDirection(),
                            canvas_height = halfRow
                        )
                    } else {
                        // Name and difference cells are drawn as one line across the full row
                        // height.
                        canvas.drawMultilineText(
                            tireListLeftSide.getOrNull(index) ?: "-",
                            currentSmallText,
                            width.toInt(),
                            x = left + 4,
                            y = rowIndex * rowHeight + tableTop - 1,
                            textDirection = textDirection(),
                            canvas_height = rowHeight
                        )
                    }
                    currentSmallText.textSize = 8.0f
                    index++
                    x += width
                }
            }
        }
        // The inside block reads insideProject and has three rows, so only its first element is
        // shown.
        val tiresListRightSide = buildTireList(insideProject)
        // Repeats the outside cell colouring, triangles and limit markers for the inside rows.
        if (insideStart > 0) {
            var index = 0
            var kIn = 0
            for (j in 0 until 3) {
                if (kIn == 3) {
                    kIn = 0
                }
                kIn++
                var x = 0f
                for (k in 0 until 15) {
                    var paint = if (k > 0) whitePaint else cyanPaint
                    if (kIn == 3) paint = grayPaint
                    val width = if (k == 0) firstColumnWidth * 1.0f else cellWidth
                    val rowIndex = insideStart + j
                    val left = pageMargin + x
                    val top = rowIndex * rowHeight + tableTop
                    val right = left + width - lineWidth
                    val bottom = (rowIndex + 1) * rowHeight + tableTop - lineWidth
                    val saveCode = canvas.save()
                    canvas.concat(matrix)
                    try {
                        canvas.drawRect(RectF(left, top, right, bottom), paint)
                        if (width == cellWidth && kIn != 3) {
                            canvas.drawTriangle(left, top, width - lineWidth, rowHeight - lineWidth, grayPaint)
                        }
                    } finally {
                        canvas.restoreToCount(saveCode)
                    }
                    if (kIn == 3) {
                        val symbolicValue = tiresListRightSide.getOrNull(index)?.toFloatOrNull()
                        if (tiresListRightSide.getOrNull(index)?.contains("∞") == true ||
                            symbolicValue != null && (if (settings.measurementUnit == 0) symbolicValue > micrometerLimit
                            else symbolicValue > milsLimit)
                        ) {
                            val markerSave = canvas.save()
                            canvas.concat(matrix)
                            try {
                                canvas.drawRect(RectF(left, top, right, bottom), markerPaint)
                            } finally {
                                canvas.restoreToCount(markerSave)
                            }
                        }
                    }
                    var currentSmallText =
                        if (kIn == 3 && k > 0) smallBoldText else if (kIn == 3) smallMediumText else smallRegularText
                    if (kIn < 3 && k == 0) {
                        currentSmallText = smallWhiteText
                    }
                    if (width == cellWidth && kIn != 3) {
                        val lines = (tiresListRightSide.getOrNull(index) ?: "-").split("#\$#\$##")
                        val first = lines.getOrNull(0) ?: "-"
                        val halfRow = rowHeight / 2
                        canvas.drawMultilineText(
                            first,
                            currentSmallText,
                            cellWidth.toInt(),
                            x = left + 4,
                            y = top,
                            textDirection = textDirection(),
                            canvas_height = halfRow
                        )
                        val second = lines.getOrNull(1) ?: "-"
                        canvas.drawMultilineText(
                            second,
                            currentSmallText,
                            cellWidth.toInt(),
                            x = left - 4,
                            y = halfRow + top,
                            alignment = Layout.Alignment.ALIGN_OPPOSITE,
                            textDirection = textDirection(),
                            canvas_height = halfRow
                        )
                    } else {
                        // Text width here is the cell width minus 8.
                        canvas.drawMultilineText(
                            tiresListRightSide.getOrNull(index) ?: "-",
                            currentSmallText,
                            (width - 8).toInt(),
                            x = left + 4,
                            y = rowIndex * rowHeight + tableTop - 1,
                            textDirection = textDirection(),
                            canvas_height = rowHeight
                        )
                    }
                    index++
                    x += width
                }
            }
        }
        document.finishPage(page)
    }

    /**
     * Lays out photos four per page in a 2 by 2 grid, numbering pages consecutively from
     * pagesCount; only the first page carries the section title. A photo whose file no longer
     * exists leaves its slot empty.
     */
    private fun addPagesPhotos(
        document: PdfDocument,
        pagesCount: Int,
        photos: List<ReportPhoto>
    ) {
        // r is the index of the page's first photo and i is the page offset. For example, 9 photos
        // give pages at r = 0, 4 and 8, and the last page holds one photo.
        for ((i, r) in (0 until photos.size step 4).withIndex()) {
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pagesCount + i)
                .create()
            val page = document.startPage(pageInfo)
            val canvas = page.canvas
            drawWatermark(canvas)
            drawFooter(canvas, pagesCount + i)
            if (i == 0) {
                val photosTitleText = res.getString(R.string.photos)
                drawSectionTitle(canvas, photosTitleText)
            }
            for (j in 0 until 4) {
                if (photos.getOrNull(r + j) != null) {
                    val file = File(photos[r + j].fileName)
                    val comment = photos[r + j].comment
                    if (file.exists()) {
                        val img = BitmapFactory.decodeFile(file.path)
                        val rtl = Utils.isLangRTL()
                        // photos fill a 2x2 grid, mirrored for right-to-left languages
                        val top = if (j < 2) 96 else 96 + 336
                        // In left-to-right languages slots 0 and 2 are on the left; right-to-left
                        // moves slots 1 and 3 there.
                        val onLeft = j == (if (rtl) 1 else 0) || j == (if (rtl) 3 else 2)
                        // Both columns are 240 wide: the left spans 36 to 276, and the right spans
                        // canvas.width - 276 to canvas.width - 36, that is 319 to 559.
                        val left = if (onLeft) pageMargin else canvas.width - 276
                        val right = if (onLeft) 276 else canvas.width - pageMargin
                        val bottom = top + 300
                        // The blue frame shows as a 2-unit border around the image.
                        canvas.drawRect(Rect(left, top, right, bottom), bluePaint)
                        // The image gets a 236 by 254 area inside the frame, which leaves room at
                        // the bottom for the comment band.
                        canvas.drawImage(
                            img,
                            left + 2,
                            top + 2,
                            right - left - 4,
                            bottom - top - 46
                        )
                        // The gray comment band runs from 258 to 298 below the frame top, inside
                        // the frame's bottom border.
                        val commentTop = top + 258
                        canvas.drawRect(Rect(left + 2, commentTop, right - 2, top + 298), grayPaint)
                        val commentX = if (onLeft) {
                            pageMargin
                        } else {
                            left
                        }
                        canvas.drawMultilineText(
                            comment,
                            sectionText,
                            220,
                            x = commentX + 10.0f,
                            y = commentTop + 12.0f,
                            textDirection = textDirection()
                        )
                        // Each photo is released right after drawing, so only one decoded photo is
                        // held at a time.
                        img.recycle()
                    }
                }
            }
            document.finishPage(page)
        }
    }

    /**
     * Draws the shared footer: the brand logo at the bottom right, a credit line at the bottom
     * left and, for positive numbers, the centred page number. Each text y subtracts the paint's
     * text size from the bottom margin line.
     */
    private fun drawFooter(canvas: Canvas, pageNumber: Int) {
        brandLogoBitmap?.let { n ->
            canvas.drawImage(
                n, canvas.width - 87, canvas.height - 51, 51, 15
            )
        }

        val defaultMargin = pageMargin * 1f

        val creditString = "Created by ${res.getString(R.string.app_name)} - "
        val creditSize = canvas.drawMultilineText(
            creditString, smallRegularText, x = defaultMargin,
            y = canvas.height - pageMargin * 1.0f - smallRegularText.textSize
        )

        // The second credit part starts where the first ended, using the width returned by
        // drawMultilineText.
        canvas.drawMultilineText(
            "vendor.example", smallBoldText, x = defaultMargin + creditSize.width,
            y = canvas.height - pageMargin * 1.0f - smallBoldText.textSize
        )
        // The start page passes -1 to hide its number.
        if (pageNumber > 0) {
            val pageTextSize = smallRegularText.measureText("$pageNumber")
            canvas.drawMultilineText(
                "$pageNumber", smallRegularText, x = canvas.width / 2 - pageTextSize / 2,
                y = canvas.height - pageMargin * 1.0f - smallRegularText.textSize
            )
        }
    }

    /**
     * Draws the full-page watermark and, when a logo was loaded, a 100 by 50 logo in the top
     * corner opposite the reading start. Returns true only when the logo was drawn; callers use
     * this to start their content at 96.
     */
    private fun drawWatermark(canvas: Canvas): Boolean {
        watermarkBitmap?.let {
            canvas.drawImage(
                it, 0, 0, canvas.width, canvas.height
            )
        }
        logoBitmap?.let {
            if (Utils.isLangRTL()) {
                canvas.drawImage(
                    it, pageMargin, pageMargin, 100, 50, Gravity.TOP or Gravity.START,
                    false, false
                )
            } else {
                canvas.drawImage(
                    it, canvas.width - pageMargin - 100, pageMargin, 100, 50,
                    Gravity.TOP or Gravity.END, false, false
                )
            }
            return true
        }
        return false
    }

    /**
     * Draws the title uppercased in the blue title paint and returns its size so callers can
     * advance y; x and y default to the page margin.
     */
    private fun drawSectionTitle(
        canvas: Canvas,
        title: String,
        x: Float = pageMargin * 1f,
        y: Float = pageMargin * 1f
    ): Size {
        return canvas.drawMultilineText(
            title.uppercase(Locale.ROOT),
            titleText,
            0,
            x = x,
            y = y,
            textDirection = textDirection()
        )
    }

    /**
     * Draws one bar chart in a 190-unit box at start_y: a header bar with the centred title,
     * horizontal guide lines, one bar per value and key labels under the x axis. Values map
     * linearly into a 122-unit plot whose top is start_y + 48 and whose baseline is start_y + 170.
     * graph_values holds 14 entries per key, in key order.
     */
    private fun drawChart(
        canvas: Canvas,
        title: String,
        values: ArrayList<Int>?,
        graph_values: ArrayList<ValuePair>,
        start_y: Int,
        width: Int,
        graph_keys: ArrayList<String>
    ) {
        val right = pageMargin + width
        // Draws a one-unit black outline, then a white body, then a black 30-unit header strip
        // that the toolbar or a 29-unit blue bar covers.
        canvas.drawRect(Rect(pageMargin - 1, start_y - 1, width + pageMargin + 1, start_y + 191), blackPaint)
        canvas.drawRect(Rect(pageMargin, start_y, right, start_y + 190), whitePaint)
        canvas.drawRect(Rect(pageMargin, start_y, right, start_y + 30), blackPaint)
        if (toolbarBitmap != null) {
            canvas.drawImage(
                toolbarBitmap!!,
                pageMargin,
                start_y,
                chartWidth,
                30,
                Gravity.TOP or Gravity.START,
                false,
                false
            )
        } else {
            canvas.drawRect(
                Rect(
                    pageMargin,
                    start_y,
                    right,
                    start_y + 29
                ),
                bluePaint
            )
        }

        canvas.drawMultilineText(
            title.uppercase(Locale.ROOT), sectionTitleText, width,
            x = pageMargin * 1f, y = start_y * 1f, alignment = Layout.Alignment.ALIGN_CENTER,
            textDirection = textDirection(), canvas_height = 30.0f
        )

        // Fewer than five keys get 4-unit bars; five or more get 1-unit bars so that all groups
        // fit.
        val barWidth = if (graph_keys.size < 5) 4f else 1f
        val chartLeft = 32 * 1f + pageMargin
        // Width left for bars and gaps: 32 units are kept on the left for guide labels and 20 on
        // the right.
        val freeWidth = width - 52

        val maxY = graph_values.maxOfOrNull { it.value }

        // The largest value, truncated, picks the guide step: 200 from 1400 up, 100 from 700 up,
        // otherwise 50. An empty list counts as 1.
        val maxValueInt = (maxY ?: 1f).toInt()
        val roundTo = when {
            maxValueInt >= 1400 -> 200
            maxValueInt >= 700 -> 100
            else -> 50
        }
        // roundUp with roundTo sets the top of the scale from the largest value.
        var maxGuideValue = maxValueInt.roundUp(roundTo)
        var printMaxValue = true

        // The second-to-last reference value acts as a floor for the scale. When it is higher, the
        // scale is raised to it and the top label is skipped, because the reference loop below
        // already labels that line.
        val threshold = values?.getOrNull(values.size - 2) ?: 0
        if (maxGuideValue < threshold) {
            maxGuideValue = threshold
            printMaxValue = false
        }

        // The scale never exceeds the cap that addPageTiresAndChart substitutes for -1 values, so
        // such a value fills the plot exactly.
        val cap = if (deviceType == 6) 3000 else 2500
        if (maxGuideValue > cap) {
            maxGuideValue = cap
            printMaxValue = false
        }

        // Keeps the divisions below from dividing by zero or a negative scale.
        if (maxGuideValue <= 0) maxGuideValue = 1

        val guidePaint = Paint()
        guidePaint.strokeWidth = 1f
        guidePaint.setARGB(255, 228, 227, 227)
        val matrix = rtlMatrix

        // the plot area is 122 units high, starting 48 below the chart top
        if (printMaxValue) {
            // This reduces to 122 for any positive scale, so the line is drawn at the plot top.
            val lineHeight = maxGuideValue * 122 / maxGuideValue
            val saveCode = canvas.save()
            canvas.concat(matrix)
            val plotTop = start_y + 48f
            val lineY = 122 * 1f + plotTop - lineHeight + 0.5f
            try {
                canvas.drawLine(chartLeft, lineY, right - 20 * 1f, lineY, guidePaint)
            } finally {
                canvas.restoreToCount(saveCode)
            }
            // The label is drawn at size 3 and the shared paint returns to 8 afterwards.
            smallRegularText.textSize = 3.0f
            canvas.drawMultilineText(
                maxGuideValue.toString(), smallRegularText, 28,
                x = pageMargin + 1f, y = plotTop - 2.5f,
                alignment = Layout.Alignment.ALIGN_OPPOSITE
            )
            smallRegularText.textSize = 8.0f
        }
        if (!values.isNullOrEmpty()) {
            // Each reference value at or below the scale gets a guide line and a label. With a
            // scale of 1000, a value of 250 sits 122 * 250 / 1000 = 30 units above the baseline,
            // using integer division.
            for (v in values) {
                if (v <= maxGuideValue) {
                    val lineHeight = v * 122 / maxGuideValue
                    val saveCode = canvas.save()
                    canvas.concat(matrix)
                    val lineY = 122 * 1f + (start_y + 48) - lineHeight + 0.5f
                    try {
                        canvas.drawLine(chartLeft, lineY, right - 20 * 1f, lineY, guidePaint)
                    } finally {
                        canvas.restoreToCount(saveCode)
                    }
                    smallRegularText.textSize = 3.0f
                    canvas.drawMultilineText(
                        if (settings.measurementUnit == 1) {
                            "%.2f".format(Utils.getMils(v * 1f))
                        } else {
                            v.toString()
                        },
                        smallRegularText, 28, x = pageMargin + 1f,
                        y = start_y + 170 - lineHeight * 1f - 2.5f,
                        alignment = Layout.Alignment.ALIGN_OPPOSITE,
                        textDirection = textDirection()
                    )
                    smallRegularText.textSize = 8.0f
                }
            }
        } else {
            // Without reference values, lines are spaced one roundTo apart from the top down. A
            // scale of 1000 with roundTo 100 gives a step of 12.2 and ten lines labelled 900 down
            // to 0, the last one on the baseline.
            val step = roundTo * 1f * 122 / maxGuideValue
            val max = maxGuideValue / roundTo
            for (i in 1..max) {
                val saveCode = canvas.save()
                canvas.concat(matrix)
                val stepY = i * step + (start_y + 48)
                val lineY = stepY + 0.5f
                try {
                    canvas.drawLine(chartLeft, lineY, right - 20 * 1f, lineY, guidePaint)
                } finally {
                    canvas.restoreToCount(saveCode)
                }
                smallRegularText.textSize = 3.0f
                canvas.drawMultilineText(
                    "${maxGuideValue - i * roundTo}", smallRegularText, 28, x = pageMargin + 1f,
                    y = stepY - 2.5f, alignment = Layout.Alignment.ALIGN_OPPOSITE,
                    textDirection = textDirection()
                )
                smallRegularText.textSize = 8.0f
            }
        }

        var barOffset = chartLeft
        var barCount = 0
        for (v in graph_values) {
            // Bar height uses the same 122-unit plot, so 500 on a scale of 1000 is 61 units tall.
            // Zero and negative values draw nothing but still take their slot.
            val barHeight = 122 * v.value / maxGuideValue
            if (v.value > 0f) {
                val bottom = start_y + 170f
                val top = bottom - barHeight
                // A colour of 0 falls back to the default bar colour.
                chartBarPaint.color = if (v.color != 0) v.color else Color.parseColor("#4196af")
                val saveCode = canvas.save()
                canvas.concat(matrix)
                try {
                    canvas.drawRect(RectF(barOffset, top, barOffset + barWidth, bottom * 1f), chartBarPaint)
                } finally {
                    canvas.restoreToCount(saveCode)
                }
            }
            barOffset = barOffset + barWidth + 1f
            barCount++
            // a gap between the 14-point groups of each element
            if (barCount == 14) {
                // The unused plot width is spread evenly between groups. With 4 keys and 4-unit
                // bars, the groups use 4 * 14 * 5 = 280 of the 471 units, so each of the 3 gaps is
                // about 63.7.
                barOffset = (freeWidth - (barWidth + 1f) * (graph_keys.size * 14)) / (graph_keys.size - 1) + barOffset
                barCount = 0
            }
        }

        val axisSave = canvas.save()
        canvas.concat(matrix)
        val axisBottom = start_y + 170
        try {
            // Axes are drawn at fixed x 67, just left of chartLeft (68). The x axis ends at width
            // + 16, which equals right - 20, where the guide lines end.
            canvas.drawRect(Rect(67, start_y + 48, 68, axisBottom), blackPaint) // Y
            canvas.drawRect(Rect(67, start_y + 169, width + 16, axisBottom), blackPaint) // X
        } finally {
            canvas.restoreToCount(axisSave)
        }

        smallRegularText.textSize = 4.0f
        // Each key label is as wide as one group of 14 bars with their spacing, 14 + 14 *
        // barWidth. It advances by that width plus the same gap as the bars, so each label sits
        // under its group.
        val keysCache = 14 * 1f + barWidth * 14
        var keyX = chartLeft
        graph_keys.forEach {
            canvas.drawMultilineText(
                it, smallRegularText, keysCache.toInt(),
                x = keyX, y = axisBottom.toFloat(), textDirection = textDirection()
            )
            keyX = (freeWidth - (barWidth + 1f) * (graph_keys.size * 14)) / (graph_keys.size - 1) + (keyX + keysCache)
        }
        smallRegularText.textSize = 8.0f
    }

    /**
     * Draws a side table: a title bar, then rows rows of 12 cells, where row 1 is the header and
     * each later row is one element. values is read in the order fillElementValues writes it, 19
     * strings per row. Widths are 87 for the name, (523 - 87 - 210) / 4 = 56.5 for each of base,
     * min, max and average, and 30 for each of the 7 point columns, 523 in total.
     */
    private fun fillElementColumns(
        canvas: Canvas,
        y: Float,
        title: String,
        values: ArrayList<String>,
        rows: Int,
        paired: Boolean
    ) {
        val top = y.toInt()
        val tableRight = pageMargin + chartWidth
        // The height covers the title row plus rows rows.
        val tableBottom = ((rows + 1) * rowHeight + y).toInt()
        canvas.drawRect(Rect(pageMargin, top, tableRight + lineWidth, tableBottom), blackPaint)
        if (toolbarBitmap != null) {
            canvas.drawImage(
                toolbarBitmap!!,
                pageMargin,
                top,
                chartWidth,
                tableBottom,
                Gravity.TOP or Gravity.START,
                false,
                false
            )
        } else {
            canvas.drawRect(
                Rect(
                    pageMargin + lineWidth,
                    (y + lineWidth).toInt(),
                    tableRight,
                    (y + rowHeight - lineWidth).toInt()
                ),
                bluePaint
            )
        }
        canvas.drawMultilineText(
            title.uppercase(Locale.ROOT), sectionTitleText, chartWidth,
            x = pageMargin * 1f + lineWidth, y = y, alignment = Layout.Alignment.ALIGN_CENTER,
            textDirection = textDirection(), canvas_height = rowHeight
        )
        val nameColumnWidth = chartWidth / 6
        val statColumnWidth = (chartWidth - nameColumnWidth - 7 * 30.0f) / 4.0f
        var index = 0
        for (row in 1..rows) {
            var x = 1.0f
            for (col in 0 until 12) {
                // Only the name cells below the header are cyan.
                val paint = if (col > 0 || row == 1) whitePaint else cyanPaint
                val cellWidth = if (col == 0) nameColumnWidth * 1.0f else if (col < 5) statColumnWidth else 30.0f
                val cellLeft = pageMargin + x
                val cellTop = row * rowHeight + y
                val saveCode = canvas.save()
                canvas.concat(rtlMatrix)
                try {
                    canvas.drawRect(
                        Rect(
                            cellLeft.toInt(),
                            cellTop.toInt(),
                            (cellLeft + cellWidth - lineWidth).toInt(),
                            ((row + 1) * rowHeight + y - lineWidth).toInt()
                        ),
                        paint
                    )
                    // In the paired layout, point cells get a gray triangle under their two
                    // stacked values.
                    if (col >= 5 && paired) {
                        val side = rowHeight - lineWidth
                        canvas.drawTriangle(cellLeft, cellTop, side, side, grayPaint)
                    }
                } finally {
                    canvas.restoreToCount(saveCode)
                }
                val textPaint = if (row == 1) smallMediumText else if (col == 0) smallWhiteText else smallRegularText
                // Point columns use 7-unit text, restored to 8 after the cell.
                if (col >= 5) {
                    val valuePaint = if (row == 1) smallMediumText else smallRegularText
                    valuePaint.textSize = 7.0f
                    if (paired) {
                        // paired cells show point n and point n + 7
                        val halfLine = lineWidth / 2
                        val textX = halfLine + pageMargin + x
                        val textY = cellTop + halfLine
                        canvas.drawMultilineText(
                            values.getOrNull(index) ?: "-", valuePaint, 30,
                            x = textX + 2, y = textY, textDirection = textDirection()
                        )
                        canvas.drawMultilineText(
                            values.getOrNull(index + 1) ?: "-", valuePaint, 30 - 4,
                            x = textX, y = rowHeight / 2 + textY + 2,
                            alignment = Layout.Alignment.ALIGN_OPPOSITE, textDirection = textDirection()
                        )
                        // The paired layout uses two strings per point column, so seven columns
                        // cover all 14 points and a row uses 5 + 14 = 19 strings.
                        index += 2
                    } else {
                        // The unpaired layout shows points 1 to 7 only. Columns 5 to 10 take one
                        // string each and column 11 takes eight, so a row still advances 5 + 6 + 8
                        // = 19 strings and the next row starts at its element name.
                        canvas.drawMultilineText(
                            values.getOrNull(index) ?: "-", textPaint, (cellWidth - 8).toInt(),
                            x = lineWidth / 2 + pageMargin + x + 4, y = row * rowHeight + y - 1,
                            alignment = Layout.Alignment.ALIGN_CENTER, textDirection = textDirection(),
                            canvas_height = rowHeight
                        )
                        // the last visible column skips the remaining points of the row
                        index += if (col == 11) 8 else 1
                    }
                    valuePaint.textSize = 8.0f
                } else {
                    canvas.drawMultilineText(
                        values.getOrNull(index) ?: "-", textPaint, (cellWidth - 8).toInt(),
                        x = lineWidth / 2 + pageMargin + x + 4, y = row * rowHeight + y - 1,
                        textDirection = textDirection(), canvas_height = rowHeight
                    )
                    index++
                }
                x += cellWidth
            }
        }
    }

    /**
     * Runs fillElementValues on insideProject's side; the outside pages call fillElementValues on
     * project directly.
     */
    private fun buildElementList(side: ConfigKt.Side, paired: Boolean): ArrayList<String> {
        val list = ArrayList<String>()
        fillElementValues(insideProject?.getSide(side), list, paired)
        return list
    }

    /**
     * Builds 45 strings for each left-side element: its name and 14 point cells, the mirrored
     * right element's name and 14 point cells, then a difference label and 14 absolute
     * differences. A cell that has a point reads count, a dot, the separator and the value, and
     * addTablePage splits it. Values print only when the element pair is symmetric; otherwise
     * every value and difference is a dash.
     */
    private fun buildTireList(project: Project?): ArrayList<String> {
        val list = ArrayList<String>()
        val size = project?.sides?.left?.elements?.size ?: 0
        for (i in 0 until size) {
            val element = project?.sides?.left?.elements?.getOrNull(i)
            // The mirror is the first right element whose type number equals the left type's entry
            // in elementsMirrorMap. When none is found, its name and cells print dashes.
            val mirrorType = ConfigKt.elementsMirrorMap[element?.type?.n]
            val mirrorElement = project?.sides?.right?.elements?.firstOrNull { it.type?.n == mirrorType }
            val points = element?.points
            val mirrorPoints = mirrorElement?.points
            // values are compared only when every point has a mirrored counterpart
            var symmetric = points != null && mirrorPoints != null && points.size == mirrorPoints.size
            // A point at (x, y) is mirrored by a right point at (2048 - x, y), 2048 being the
            // width of the side bitmaps getBitmap draws; for example, (500, 300) needs a partner
            // at (1548, 300). Indices past the end of points compare null with null and pass, so
            // only the existing points must match.
            for (p in 0 until 14) {
                val point = points?.getOrNull(p)
                val mirrorPoint = mirrorPoints?.firstOrNull {
                    2048 - (point?.x ?: 0f) == it.x && point?.y == it.y
                }
                // One unmatched point marks the whole element pair as not symmetric.
                if (point?.let { 2048 - it.x } != mirrorPoint?.x || point?.y != mirrorPoint?.y) {
                    symmetric = false
                    break
                }
            }
            list.add(element.toString())
            for (p in 0 until 14) {
                val point = points?.getOrNull(p)
                val value = point?.getValue(settings.measurementUnit) ?: "-"
                val shown = if (symmetric) value else "-"
                if (point != null) {
                    list.add("${point.count}.#\$#\$##$shown")
                } else {
                    list.add(shown)
                }
            }
            list.add(mirrorElement?.toString() ?: "-")
            for (p in 0 until 14) {
                val point = points?.getOrNull(p)
                val mirrorPoint = mirrorPoints?.firstOrNull {
                    2048 - (point?.x ?: 0f) == it.x && point?.y == it.y
                }
                // Mirrored values are looked up by position, so each one lines up under the left
                // point it mirrors, whatever the order of the right list.
                var value = mirrorPoint?.getValue(settings.measurementUnit) ?: "-"
                if (!symmetric) {
                    value = "-"
                }
                if (mirrorPoint != null) {
                    list.add("${mirrorPoint.count}.#\$#\$##$value")
                } else {
                    list.add(value)
                }
            }
            list.add(res.getString(R.string.difference))
            for (p in 0 until 14) {
                val point = points?.getOrNull(p)
                val value = point?.getValue(settings.measurementUnit) ?: "-"
                val mirrorPoint = mirrorPoints?.firstOrNull {
                    2048 - (point?.x ?: 0f) == it.x && point?.y == it.y
                }
                val mirrorValue = mirrorPoint?.getValue(settings.measurementUnit) ?: "-"
                if (!symmetric) {
                    list.add("-")
                } else if (!value.contains("∞") && !mirrorValue.contains("∞")) {
                    val first = value.toFloatOrNull()
                    val second = mirrorValue.toFloatOrNull()
                    if (first != null && second != null) {
                        val difference = abs(first - second)
                        if (settings.measurementUnit == 0) {
                            // Locale.ENGLISH keeps a dot as the decimal separator so addTablePage
                            // can parse the difference back for the limit check. In mils, 12.5 and
                            // 4.25 give 8.25.
                            list.add(String.format(Locale.ENGLISH, "%.0f", difference))
                        } else {
                            list.add(String.format(Locale.ENGLISH, "%.2f", difference))
                        }
                    } else {
                        list.add("")
                    }
                } else {
                    list.add("∞")
                }
            }
        }
        return list
    }

    /**
     * Appends the strings fillElementColumns reads: a 19-string header (blank, base, min, max, avg
     * and 14 point labels), then 19 strings per element of the side. The paired order interleaves
     * labels 1., 8., 2., 9. through 7., 14. and values for indices 0, 7, 1, 8 and so on, so each
     * paired cell holds points n and n + 7. A null side adds only the header.
     */
    private fun fillElementValues(side: Side?, list: ArrayList<String>, paired: Boolean) {
        list.add("")
        list.add(res.getString(R.string.base))
        list.add(res.getString(R.string.min))
        list.add(res.getString(R.string.max))
        list.add(res.getString(R.string.avg))
        if (paired) {
            for (i in 1 until 8) {
                list.add("$i.")
                list.add("${i + 7}.")
            }
        } else {
            for (i in 1 until 15) {
                list.add("$i.")
            }
        }
        side?.elements?.forEach { element ->
            list.add(element.toString())
            // The base material comes from the first point's type: 0 is Fe, 1 is Al, 2 is Fe + Zn,
            // and any other type, or no points at all, prints a dash.
            val type = element.points?.firstOrNull()?.type ?: -1
            list.add(
                when (type) {
                    0 -> "Fe"
                    1 -> "Al"
                    2 -> "Fe + Zn"
                    else -> "-"
                }
            )
            list.add(element.getElementMin(settings.measurementUnit))
            list.add(element.getElementMax(settings.measurementUnit))
            list.add(element.getElementAvg(settings.measurementUnit))
            if (paired) {
                for (i in 0 until 7) {
                    list.add(element.getElementValue(i, settings.measurementUnit))
                    list.add(element.getElementValue(i + 7, settings.measurementUnit))
                }
            } else {
                for (i in 0 until 14) {
                    list.add(element.getElementValue(i, settings.measurementUnit))
                }
            }
        }
    }

    /**
     * Largest count among the inside side's elements, or 0 when the side or its element list is
     * missing. Callers compare it with 7 to choose the paired layout.
     */
    private fun getMaxElementCountInside(side: ConfigKt.Side): Int =
        insideProject?.getSide(side)?.elements?.maxOf { it.count } ?: 0

    /**
     * The outside counterpart, read from project.
     */
    private fun getMaxElementCountOutside(side: ConfigKt.Side): Int =
        project?.getSide(side)?.elements?.maxOf { it.count } ?: 0

    /**
     * Every text call that passes this follows the app language's direction.
     */
    private fun textDirection(): TextDirectionHeuristic =
        if (Utils.isLangRTL()) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR

    /**
     * Draws a 160-unit-wide legend anchored to the page bottom: a title box from height - 154 to
     * height - 140, then six 14-unit rows, each with a 7-unit swatch and a label. Row 1 shows the
     * off colour with the third SAPL mode label; rows 2 to 6 show interpretationColors and
     * interpretationTexts entries 0 to 4.
     */
    fun drawLegend(canvas: Canvas) {
        canvas.drawRect(
            Rect(
                pageMargin,
                canvas.height - 154,
                pageMargin + 160,
                canvas.height - 140
            ),
            blackPaint
        )
        canvas.drawRect(
            Rect(
                pageMargin + 1,
                canvas.height - 153,
                pageMargin + 160 - 1,
                canvas.height - 140 - 1
            ),
            whitePaint
        )
        canvas.drawMultilineText(
            res.getString(R.string.legend),
            smallBoldText,
            160,
            x = pageMargin * 1f,
            y = canvas.height - 154 + 1f,
            alignment = Layout.Alignment.ALIGN_CENTER
        )
        var y = 154

        // y moves down 14 per row: row 1 spans height - 140 to height - 126, and row 6 ends at
        // height - 56.
        for (i in 1..6) {
            val rowOffset = y - 14
            val nextOffset = y - 28
            // A black square is drawn first, then the coloured square inset by one unit on top,
            // which leaves a one-unit outline.
            canvas.drawRect(
                Rect(
                    pageMargin,
                    canvas.height - rowOffset + 1,
                    pageMargin + 7,
                    canvas.height - nextOffset
                ),
                blackPaint
            )
            // blackPaint is borrowed for the fill colour; a missing colour falls back to black.
            blackPaint.color = if (i == 1) ContextCompat.getColor(context, R.color.sapl_off)
            else interpretationColors?.getOrNull(i - 2) ?: Color.BLACK
            canvas.drawRect(
                Rect(
                    pageMargin + 1,
                    canvas.height - rowOffset + 2,
                    pageMargin + 7 - 1,
                    canvas.height - nextOffset - 1
                ),
                blackPaint
            )

            // A missing text entry prints empty.
            canvas.drawText(
                if (i == 1) res.getString(R.string.settings_saple_mode3)
                else interpretationTexts.getOrNull(i - 2) ?: "",
                pageMargin + 7 - 1 + 4f,
                canvas.height - rowOffset + 10f,
                smallRegularText
            )

            // Resets blackPaint, which the legend frame and the table borders rely on.
            blackPaint.setARGB(255, 0, 0, 0)
            y = rowOffset
        }
    }

    companion object {
        /**
         * Composes a 2048 by 1024 image of one project side. It draws the side's main image,
         * layers each element image on top, tinted by its points' highest interpretation, and then
         * draws numbered circles at each point's stored coordinates. Images come from the asset
         * folder models/<id> or, for external projects, from files under externalPath. A missing
         * main image is replaced by the placeholder drawable, and callers crop and scale the
         * result onto the page.
         */
        fun getBitmap(context: Context, side: ConfigKt.Side, project: Project?): Bitmap {
            val bitmap = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val numberPaint = Paint()
            numberPaint.textSize = 32f
            numberPaint.color = Color.DKGRAY
            numberPaint.isAntiAlias = true
            val projectSide = project?.getSide(side)
            val rect = Rect(0, 0, 2048, 1024)
            val external = project?.isExternal ?: false
            val basePath = if (external) project?.externalPath else "models/${project?.id}"
            val mainPath = "$basePath/${projectSide?.main?.file}"
            var mainImage: Bitmap? = null
            // assets.open throws IOException for a missing asset, and BitmapFactory.decodeFile
            // returns null for an unreadable file; both cases leave mainImage null.
            try {
                mainImage = if (external) {
                    BitmapFactory.decodeFile(mainPath)
                } else {
                    context.assets.open(mainPath).use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: IOException) {
                // a missing image falls back to the placeholder below
            }
            if (mainImage != null) {
                val imagePaint = Paint()
                imagePaint.isAntiAlias = true
                imagePaint.isFilterBitmap = true
                // Source and destination rects are both 2048 by 1024, so each image is scaled to
                // fill the canvas whatever its own size.
                canvas.drawBitmap(mainImage, rect, rect, imagePaint)
            } else {
                BitmapFactory.decodeResource(context.resources, R.drawable.no_image)?.let { placeholder ->
                    val imagePaint = Paint()
                    imagePaint.isAntiAlias = true
                    imagePaint.isFilterBitmap = true
                    canvas.drawBitmap(placeholder, rect, rect, imagePaint)
                }
            }
            // One paint is shared by all elements, and its colour filter is reassigned for each
            // element, so a tint never carries over to the next one.
            val elementPaint = Paint()
            projectSide?.elements?.forEach { element ->
                val elementPath = basePath + "/" + element.file
                var elementImage: Bitmap? = null
                try {
                    elementImage = if (external) {
                        BitmapFactory.decodeFile(elementPath)
                    } else {
                        context.assets.open(elementPath).use { BitmapFactory.decodeStream(it) }
                    }
                } catch (e: IOException) {
                    // elements without an image are skipped
                }
                if (elementImage != null) {
                    // the element is tinted only when every point is measured
                    val coloredCount = element.points?.count { it.color != 0 }
                    if (coloredCount == element.points?.size) {
                        // The highest interpretation among the points selects which interpretation
                        // colour multiplies the image. Values outside 0 to 5, or an element with
                        // no points, leave it untinted.
                        val interpretation = element.points?.maxOfOrNull { it.interpretation }
                        elementPaint.colorFilter = when (interpretation) {
                            0 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color0),
                                PorterDuff.Mode.MULTIPLY
                            )
                            1 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color1),
                                PorterDuff.Mode.MULTIPLY
                            )
                            2 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color2),
                                PorterDuff.Mode.MULTIPLY
                            )
                            3 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color3),
                                PorterDuff.Mode.MULTIPLY
                            )
                            4 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color4),
                                PorterDuff.Mode.MULTIPLY
                            )
                            5 -> PorterDuffColorFilter(
                                ContextCompat.getColor(context, R.color.interpretation_color5),
                                PorterDuff.Mode.MULTIPLY
                            )
                            else -> null
                        }
                    } else {
                        elementPaint.colorFilter = null
                    }
                    canvas.drawBitmap(elementImage, rect, rect, elementPaint)
                }
            }
            // The point radius defaults to 22 when the project gives none.
            val pointRadius = project?.pointRadius ?: 22
            val strokePaint = Paint()
            strokePaint.color = Color.BLACK
            // The outline is 1 dp, converted to pixels for this device.
            strokePaint.strokeWidth = Utils.dpToPx(context, 1).toFloat()
            strokePaint.style = Paint.Style.STROKE
            strokePaint.isAntiAlias = true
            val fillPaint = Paint()
            fillPaint.color = Color.BLACK
            fillPaint.style = Paint.Style.FILL
            fillPaint.isAntiAlias = true
            val bounds = Rect()
            projectSide?.elements?.forEach { element ->
                element.points?.forEach { point ->
                    var number: String? = "" + point.count
                    if (Utils.isLangRTL()) {
                        number = Utils.convertNumbersToArabicOrPersian(number)
                    }
                    // Multi-digit numbers use a text size equal to the radius and single digits
                    // 1.2 times it; with radius 22, a 9 is drawn at 26.4 and a 12 at 22.
                    if (number != null && number.length > 1) {
                        numberPaint.textSize = pointRadius * 1.0f
                    } else {
                        numberPaint.textSize = pointRadius * 1.2f * 1.0f
                    }
                    val cx = point.x * 1.0f
                    val cy = point.y * 1.0f
                    // Only the first character's bounds are measured. textHeight is negative
                    // because bounds.top lies above the baseline, so subtracting half of it moves
                    // the baseline down and centres the glyph on the point; top -20 and bottom 0
                    // give a baseline at cy + 10.
                    numberPaint.getTextBounds(number, 0, 1, bounds)
                    val textWidth = numberPaint.measureText(number)
                    val textHeight = bounds.top - bounds.bottom
                    val color = point.color
                    // Points with a colour get a filled disc plus an outline; points without one
                    // get only the outline.
                    if (color != 0) {
                        fillPaint.color = color
                        numberPaint.color = Color.BLACK
                        val radius = pointRadius * 1.0f
                        canvas.drawCircle(cx, cy, radius, fillPaint)
                        canvas.drawCircle(cx, cy, radius, strokePaint)
                    } else {
                        numberPaint.color = Color.BLACK
                        canvas.drawCircle(cx, cy, pointRadius * 1.0f, strokePaint)
                    }
                    val textX = point.x * 1.0f - textWidth / 2
                    val textY = point.y * 1.0f - textHeight / 2
                    canvas.drawText(number!!, textX, textY, numberPaint)
                }
            }
            return bitmap
        }
    }
}

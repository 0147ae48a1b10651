/*
 * Builds measurement reports as A4 PDF pages with PDFBox and keeps reports, their photos and
 * points packs in a Room database named "reports". Each page builder opens a page and draws the
 * watermark and logo. It then lays out side drawings and per-element tables through drawText,
 * stamps the page number and footer, and returns the next page number, so a caller can chain the
 * builders and pass one counter along. All text y values count from the top of the page and are
 * flipped with the shared pageHeight field, and right-to-left languages are mirrored with
 * pageWidth, so both fields must hold the page size before any drawing call. Side data comes from
 * the shared loadedProject and loadedProjectInside fields, while storage calls go straight to the
 * DAO and full PDF writing is handed to ReportPdfWriter or PdfGenerator.
 */
package pl.alvenex.manager

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import androidx.room.Room
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import pl.alvenex.ConfigKt
import pl.alvenex.R
import pl.alvenex.common.Utils
import pl.alvenex.extensions.isRtl
import pl.alvenex.extensions.log
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project
import pl.alvenex.model.Report
import pl.alvenex.model.ReportPhoto
import pl.alvenex.model.ReportWithPhotos
import pl.alvenex.model.Settings
import app.sync.JsonSettings
import app.sync.ReportGroupingTask
import app.sync.ReportPdfWriter

/**
 * Hilt keeps one instance for the application, so the database, both loaded projects and the page
 * size fields are shared by every caller, and nothing in this class synchronizes access to them.
 */
@Singleton
class ReportManager @Inject constructor(@ApplicationContext val context: Context, val prefManager: PrefManager) {
    /**
     * Opened with the application context so the singleton does not hold on to an activity. Room
     * needs a chain of migrations from the stored schema version to the current one, and these
     * register each step from 3 to 14. allowMainThreadQueries lets the plain DAO calls below run
     * on whatever thread calls them, including the UI thread.
     */
    private val db = Room.databaseBuilder(
        context.applicationContext,
        ReportDatabase::class.java, "reports"
    ).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
        .addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7)
        .addMigrations(MIGRATION_7_8).addMigrations(MIGRATION_8_9)
        .addMigrations(MIGRATION_9_10).addMigrations(MIGRATION_10_11)
        .addMigrations(MIGRATION_11_12).addMigrations(MIGRATION_12_13)
        .addMigrations(MIGRATION_13_14).allowMainThreadQueries().build()

    init {
        // Runs when the singleton is first built, so its first injection performs a synchronous
        // database write. Which packs count as old is decided by the DAO query.
        db.reportDao().deleteOldPointsPack()
    }

    /**
     * Project whose outside sides (left, right, back, top) the addPageOutside builders draw. When
     * it is null those builders still add their page, but every element table is skipped through
     * the safe-call chains.
     */
    var loadedProject: Project? = null
    /**
     * Project whose sides the addPageInside builders draw, with the same null behaviour as
     * loadedProject.
     */
    var loadedProjectInside: Project? = null
    /**
     * Configured by the shared JsonSettings builder action, so anything serialized through it
     * follows those settings.
     */
    val json = Json(builderAction = JsonSettings.instance)

    /**
     * Page size in PDF points, starting at 0; nothing in this class assigns them. drawText and the
     * builders turn a top-based y into pageHeight - y, so with pageHeight still 0 every line lands
     * below the page. For A4 the values are about 595 x 842.
     */
    var pageWidth: Int = 0
    var pageHeight: Int = 0

    fun addPointsPack(pointsPack: PointsPack) {
        // Synchronous insert on the calling thread, which main-thread queries allow.
        db.reportDao().insertPointsPack(pointsPack)
    }

    fun addReportAndPhotos(report: ReportWithPhotos) {
        // Stores the report and its photo rows in one DAO call; conflict handling is set by the
        // DAO.
        db.reportDao().insertReportWithPhotos(report)
    }

    fun deleteTempReports() {
        db.reportDao().deleteTempReports()
    }

    /**
     * Draws the logo in a top corner, scaled so its width is LOGO_SIZE and its height keeps the
     * aspect ratio. Example: a 300 x 150 image gives ratio 0.3, so it is drawn 90 x 45 with its
     * bottom edge at pageHeight - 50; on a 595 wide page it starts at x = 500, 5 points from the
     * right edge. A null logo draws nothing. The pageWidth parameter sets x, while y comes from
     * the pageHeight field.
     */
    fun drawLogo(contentStream2: PDPageContentStream, ldObject: PDImageXObject?, pageWidth: Int) {
        if (ldObject != null) {
            val w = ldObject.width
            val h = ldObject.height
            var x = pageWidth-5 - LOGO_SIZE
            val ratio = LOGO_SIZE / w.toFloat()
            // Right-to-left languages move the logo to the left corner, mirroring the rest of the
            // layout.
            if (Utils.isLangRTL()) {
                x = 5f
            }
            // A drawing failure is only printed, so the page is still produced without the logo.
            try {
                contentStream2.drawImage(
                    ldObject,
                    x,
                    pageHeight -5 - h * ratio,
                    LOGO_SIZE,
                    h * ratio
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Draws one line of black text with its baseline x points from the left and y points from the
     * top. Characters the font cannot measure become "?". In right-to-left languages digits are
     * converted, RTL words reordered, and x becomes a right margin: the text width is subtracted
     * from pageWidth - x. Example: on a 595 wide page, a string 100 points wide with x = 30 starts
     * at 465. Any failure is swallowed and leaves the line undrawn.
     */
    fun drawText(contentStream2: PDPageContentStream, font: PDFont?,fontSize: Int,x: Int,y: Int,text: String) {
        var t = stripUnsupported(text, font)
        // begun records whether beginText ran, so the catch closes only a text block that was
        // opened; PDFBox rejects endText outside a text block, which would throw again from inside
        // the catch.
        var begun = false
        try {
            var x = x
            if (Utils.isLangRTL()) {
                t = Utils.convertNumbersToArabicOrPersian(t).reverseRtl()
                // getStringWidth returns font units per 1000, so width = units * ratio / 1000 *
                // fontSize. Fonts whose name contains "bold" are widened by 20% as an estimate.
                // Example: 5000 units at size 10 with a bold font give 60 points.
                val ratio = if (font?.name?.lowercase(Locale.ROOT)?.contains("bold") == true) 1.2f else 1.0f
                val tWidth = (font?.getStringWidth(t)?:0f) * ratio / 1000 * fontSize
                x = (pageWidth - tWidth - x).toInt()
            }
            contentStream2.beginText()
            begun = true
            contentStream2.setNonStrokingColor(0, 0, 0)
            contentStream2.setFont(font, fontSize.toFloat())
            contentStream2.newLineAtOffset(x.toFloat(), (pageHeight - y).toFloat())
            contentStream2.showText(t)
            contentStream2.endText()
        } catch (e: Exception) {
            if (begun) contentStream2.endText()
        }
    }

    /**
     * Draws a title line followed by the wrapped text below it and returns the height taken by the wrapped lines.
     */
    fun drawMultiLineText(
        contentStream2: PDPageContentStream,
        font: PDFont?,
        titleFont: PDFont?,
        fontSize: Float,
        title: String,
        text: String,
        maxWidth: Int,
        marginRight: Int,
        y: Int,
        lineHeight: Int
    ): Int {
        // Title and body are both cleaned against the body font before any measuring or
        // reordering.
        var t = stripUnsupported(title, font)
        var body = stripUnsupported(text, font)
        var x: Float
        // In RTL the title is right-aligned: its width, measured with titleFont and the same bold
        // factor as drawText, is subtracted from pageWidth - marginRight. The body only gets digit
        // conversion here, and each wrapped line is reversed and aligned on its own below. In LTR
        // every line starts at a fixed x of 30 and marginRight plays no part.
        if (Utils.isLangRTL()) {
            val converted = Utils.convertNumbersToArabicOrPersian(t)
            body = Utils.convertNumbersToArabicOrPersian(body)
            t = converted.reverseRtl()
            val ratio = if (titleFont?.name?.lowercase(Locale.ROOT)?.contains("bold") == true) 1.2f else 1.0f
            val tWidth = (titleFont?.getStringWidth(t) ?: 0f) * ratio / 1000 * fontSize
            x = pageWidth - tWidth - marginRight
        } else {
            x = 30f
        }
        var lines = ArrayList<String>()
        // A wrapping failure leaves lines empty, so only the title is drawn and the method returns
        // 0.
        try {
            lines = wrapText(font, fontSize, body, maxWidth)
        } catch (e: Exception) {
        }
        try {
            // The title baseline sits at y from the top. If drawing it fails, the catch closes the
            // text block and the body is still attempted.
            contentStream2.beginText()
            contentStream2.setFont(titleFont, fontSize)
            contentStream2.newLineAtOffset(x, (pageHeight - y).toFloat())
            contentStream2.showText(t)
            contentStream2.endText()
        } catch (e: Exception) {
            contentStream2.endText()
        }
        // Body lines start 20 points below the title baseline and step down by lineHeight.
        // Example: y = 100 and lineHeight = 14 on an 842 tall page put the title at 742 and the
        // lines at 722, 708 and 694. A failure on one line stops all the lines after it.
        try {
            var index = 0
            for (line in lines) {
                // "<br>" markers are removed rather than breaking the line; real newlines were
                // already turned into spaces by wrapText.
                var l = line.replace("<br>", "")
                if (Utils.isLangRTL()) {
                    l = l.reverseRtl()
                    // Each RTL line is right-aligned on its own width with no bold factor, because
                    // body lines use font rather than titleFont.
                    val lWidth = (font?.getStringWidth(l) ?: 0f) / 1000 * fontSize
                    x = pageWidth - lWidth - marginRight
                }
                contentStream2.beginText()
                contentStream2.setFont(font, fontSize)
                contentStream2.newLineAtOffset(x, (pageHeight - y).toFloat() - index * lineHeight - 20)
                contentStream2.showText(l)
                contentStream2.endText()
                index++
            }
        } catch (e: Exception) {
            contentStream2.endText()
        }
        // Only body lines are counted, not the title or the 20-point gap, so a caller stacking
        // blocks has to allow for those separately.
        return lines.size * lineHeight
    }

    /**
     * When the report has the inside module, adds one page for the left and right sides of
     * loadedProjectInside and returns pageNumber + 1; otherwise it adds nothing and returns
     * pageNumber unchanged. The left drawing comes first, scaled to the page width less 140 points
     * and topped by a title and the sapl line. Below it sit one column per element with base
     * metal, min, max and average in the settings unit, plus each element's numbered point values.
     * The right drawing and its tables follow lower down at the same scale. pageCount is only
     * printed, never compared with pageNumber.
     */
    fun addPageInside1(
        report: Report,
        resources: Resources,
        settings: Settings,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        boldFont: PDFont?,
        logo: PDImageXObject?,
        pageWidth: Int,
        watermarkHeight: Float,
        watermarkWidth: Float,
        pageNumber: Int,
        pageCount: Int,
        footer: String,
        sapl: String
    ): Int {
        var pageNumber = pageNumber
        if (report.moduleInside) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            // All drawing on this page goes through this one stream, which is closed after the
            // footer; the page number is advanced only after that.
            val contentStream = PDPageContentStream(document, page)
            // Drawn first so that every later image and text is painted over the watermark.
            drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
            drawLogo(contentStream, logo, pageWidth)
            // getBitmap supplies the left-side picture of loadedProjectInside; each side's bitmap
            // is fetched separately and recycled once converted.
            val leftBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.LEFT, loadedProjectInside)
            // Fits the bitmap into the page width minus 140 points, and imageX = 70 centres it.
            // Example: a 1000 pixel wide bitmap on a 595 wide page gives scale 0.455 and a drawn
            // width of 455.
            val scale = (pageWidth - 140f) / (leftBitmap.width * 1f)
            val leftImage = LosslessFactory.createFromImage(document, leftBitmap)
            val imageX = 140f / 2
            // PDF y is the bottom edge of the image, so pageHeight - scaled height - 60 puts the
            // image's top 60 points below the top of the page.
            contentStream.drawImage(
                leftImage,
                imageX,
                pageHeight - leftBitmap.height * scale - 60,
                (leftBitmap.width * scale).toInt().toFloat(),
                (leftBitmap.height * scale).toInt().toFloat()
            )
            // imageHeight is the scaled height in points; adding 60 gives the header row just
            // under the drawing, measured from the top as drawText expects.
            val imageHeight = (leftBitmap.height * scale).toInt()
            val headerY = imageHeight + 60
            // Recycled as soon as LosslessFactory has encoded its pixels into the PDF image,
            // freeing memory before the right-side bitmap is loaded.
            leftBitmap.recycle()
            drawText(contentStream, boldFont, 15, 30, 40, resources.getString(R.string.measurement).uppercase(Locale.ROOT))
            drawText(contentStream, boldFont, 10, 30, 60, resources.getString(R.string.sapl) + ": " + sapl.lowercase(Locale.ROOT))
            // Elements sit in columns 135 points apart. Each column has the uppercase element
            // name, then four labelled rows 16 points apart, with values 80 points right of the
            // labels. The base row shows metalName of the first point's type, or "-" when the
            // element has no points.
            loadedProjectInside?.sides?.left?.elements?.forEachIndexed { index, element ->
                val column = index * 135
                val x = column + 30
                drawText(contentStream, boldFont, 10, x, headerY, element.toString().uppercase(Locale.ROOT))
                val baseY = imageHeight + 76
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = imageHeight + 92
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = imageHeight + 108
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = imageHeight + 124
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            // Point lists start at the avg row, one 16-point row per point, and move to a new
            // column 60 points to the right after every fifth point. Example: point 7 is row 2 of
            // the second column, at y = pointsY + 32 with its number at x = 90 and its value at x
            // = 110.
            val pointsY = imageHeight + 124
            var pointsHeight = 0
            loadedProjectInside?.sides?.left?.elements?.reversed()?.forEach { element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        row++
                        val y = row * 16 + pointsY
                        drawText(contentStream, font, 11, columnOffset + 30, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                        // at most five points per column
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                        val height = (index + 1) * 16
                        if (pointsHeight < height) {
                            pointsHeight = height
                        }
                    }
                }
            }
            // The right drawing reuses the left drawing's scale so both sides appear at the same
            // size. Its bottom edge is given directly in PDF coordinates, counted from the bottom
            // of the page, as pointsY - 170.
            val rightBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.RIGHT, loadedProjectInside)
            contentStream.drawImage(
                LosslessFactory.createFromImage(document, rightBitmap),
                imageX,
                pointsY * 1f - 160 - 10,
                (rightBitmap.width * scale).toInt().toFloat(),
                (rightBitmap.height * scale).toInt().toFloat()
            )
            // rightY, counted from the top, is where the right side's element names start:
            // imageHeight + 204 plus the scaled height of the right drawing.
            var rightY = imageHeight + 204 + (rightBitmap.height * scale).toInt()
            rightBitmap.recycle()
            loadedProjectInside?.sides?.right?.elements?.forEachIndexed { index, element ->
                val column = index * 135
                val x = column + 30
                drawText(contentStream, boldFont, 10, x, rightY, element.toString().uppercase(Locale.ROOT))
                val baseY = rightY + 16
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = rightY + 32
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = rightY + 48
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = rightY + 64
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            // Moves the point lists down to the avg row of the right-side columns.
            rightY += 64
            var rightPointsHeight = 0
            loadedProjectInside?.sides?.right?.elements?.reversed()?.forEach { element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        row++
                        val y = row * 16 + rightY
                        drawText(contentStream, font, 11, columnOffset + 30, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                        val height = (index + 1) * 16
                        if (rightPointsHeight < height) {
                            rightPointsHeight = height
                        }
                    }
                }
            }
            // y = pageHeight - 8 from the top lands 8 points above the bottom edge. The page
            // number sits near the middle and the footer starts 5 points from the left.
            drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
            drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
            contentStream.close()
            // Incremented only when a page was actually added, which keeps the counter right for
            // the next builder.
            pageNumber++
        }
        return pageNumber
    }

    /**
     * The inside counterpart of addPageOutside3, for the top and back sides of
     * loadedProjectInside. The top drawing is scaled to the page width less 100 points and drawn
     * flush with the top edge, with its element tables right below it. The back drawing follows at
     * the same scale, and its tables use 235-point columns. No title or sapl line is drawn here.
     * Returns pageNumber + 1 when the inside module is on, else pageNumber unchanged.
     */
    fun addPageInside2(
        report: Report,
        resources: Resources,
        settings: Settings,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        boldFont: PDFont?,
        logo: PDImageXObject?,
        pageWidth: Int,
        watermarkHeight: Float,
        watermarkWidth: Float,
        pageNumber: Int,
        pageCount: Int,
        footer: String
    ): Int {
        var pageNumber = pageNumber
        if (report.moduleInside) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            val contentStream = PDPageContentStream(document, page)
            drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
            drawLogo(contentStream, logo, pageWidth)
            val topBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.TOP, loadedProjectInside)
            val scale = (pageWidth - 100f) / (topBitmap.width * 1f)
            val topImage = LosslessFactory.createFromImage(document, topBitmap)
            val imageX = 100f / 2
            // A bottom edge at pageHeight minus the scaled height puts the image's top on the
            // page's top edge.
            contentStream.drawImage(
                topImage,
                imageX,
                pageHeight - topBitmap.height * scale,
                (topBitmap.width * scale).toInt().toFloat(),
                (topBitmap.height * scale).toInt().toFloat()
            )
            val imageHeight = (topBitmap.height * scale).toInt()
            topBitmap.recycle()
            loadedProjectInside?.sides?.top?.elements?.forEachIndexed { index, element ->
                val column = index * 135
                val x = column + 30
                // Names are drawn at y = imageHeight from the top, so their baseline sits on the
                // drawing's lower edge, and the labels step down 16 points at a time from there.
                drawText(contentStream, boldFont, 10, x, imageHeight, element.toString().uppercase(Locale.ROOT))
                val baseY = imageHeight + 16
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = imageHeight + 32
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = imageHeight + 48
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = imageHeight + 64
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            // The top side's point lists start at the avg row and wrap to a new 60-point column
            // after five points.
            val pointsY = imageHeight + 64
            loadedProjectInside?.sides?.top?.elements?.reversed()?.forEach { element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        row++
                        val y = row * 16 + pointsY
                        drawText(contentStream, font, 11, columnOffset + 30, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                    }
                }
            }
            // The back drawing's bottom edge is placed at pointsY - 112 in PDF coordinates,
            // counted from the bottom of the page.
            val backBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.BACK, loadedProjectInside)
            contentStream.drawImage(
                LosslessFactory.createFromImage(document, backBitmap),
                imageX,
                pointsY * 1f - 112,
                (backBitmap.width * scale).toInt().toFloat(),
                (backBitmap.height * scale).toInt().toFloat()
            )
            // backY, counted from the top, starts the back tables at imageHeight + 144 plus the
            // scaled back drawing height.
            var backY = imageHeight + 144 + (backBitmap.height * scale).toInt()
            backBitmap.recycle()
            loadedProjectInside?.sides?.back?.elements?.forEachIndexed { index, element ->
                val column = index * 235
                val x = column + 30
                drawText(contentStream, boldFont, 10, x, backY, element.toString().uppercase(Locale.ROOT))
                val baseY = backY + 16
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = backY + 32
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = backY + 48
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = backY + 64
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            backY += 64
            // Here points go in forward element order, and each element's list is shifted by its
            // own column, elementIndex * 235. So element 1's first point number lands at x = 265,
            // and its sixth point moves to x = 325.
            loadedProjectInside?.sides?.back?.elements?.forEachIndexed { elementIndex, element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        val column = elementIndex * 235
                        row++
                        val y = row * 16 + backY
                        drawText(contentStream, font, 11, columnOffset + 30 + column, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50 + column, y, point.getValue(settings.measurementUnit))
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                    }
                }
            }
            drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
            drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
            contentStream.close()
            pageNumber++
        }
        return pageNumber
    }

    /**
     * When the report has the outside module, adds the left-side page for loadedProject and
     * returns the next page number. The page holds a title, a skipped-element line, the sapl line
     * and the left drawing scaled to the page width less 60 points. Below that, the first four
     * elements sit side by side in 140-point columns, and further elements are drawn in the left
     * column below them.
     */
    fun addPageOutside1(
        report: Report,
        resources: Resources,
        settings: Settings,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        boldFont: PDFont?,
        logo: PDImageXObject?,
        pageWidth: Int,
        watermarkHeight: Float,
        watermarkWidth: Float,
        pageNumber: Int,
        pageCount: Int,
        footer: String,
        sapl: String
    ): Int {
        var pageNumber = pageNumber
        if (report.moduleOutside) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            val contentStream = PDPageContentStream(document, page)
            drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
            drawLogo(contentStream, logo, pageWidth)
            val bitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.LEFT, loadedProject)
            // Example: a 1000 pixel wide bitmap on a 595 wide page gives scale 0.535, so it is
            // drawn 535 points wide from x = 30.
            val scale = (pageWidth - 60) / (bitmap.width * 1f)
            val image = LosslessFactory.createFromImage(document, bitmap)
            drawText(contentStream, boldFont, 15, 30, 40, resources.getString(R.string.measurement).uppercase(Locale.ROOT))
            drawText(contentStream, boldFont, 10, 30, 60, resources.getString(R.string.skipped_element))
            drawText(contentStream, boldFont, 10, 30, 80, resources.getString(R.string.sapl) + ": " + sapl.lowercase(Locale.ROOT))
            // The image's top edge is 70 points below the top of the page.
            contentStream.drawImage(
                image,
                30f,
                pageHeight - bitmap.height * scale - 50 - 20,
                (bitmap.width * scale).toInt().toFloat(),
                (bitmap.height * scale).toInt().toFloat()
            )
            val imageHeight = (bitmap.height * scale).toInt()
            val headerY = imageHeight + 70
            bitmap.recycle()
            // the first four elements are laid out side by side, long names take two lines
            var extraOffset = 0
            loadedProject?.sides?.left?.elements?.forEachIndexed { index, element ->
                if (index < 4) {
                    val name = element.toString().uppercase(Locale.ROOT)
                    // Names longer than 18 characters are split at the last space, with the head
                    // on the header row and the last word 16 points lower. extraOffset then pushes
                    // this column's label rows down 16, and since it is never reset, every later
                    // column too. Example: "LEFT FRONT DOOR PANEL" (21 characters) prints "LEFT
                    // FRONT DOOR" over "PANEL". A long name with no space prints whole on both
                    // lines.
                    if (name.length > 18) {
                        val nameX = index * 140 + 30
                        drawText(contentStream, boldFont, 10, nameX, headerY, name.substringBeforeLast(" "))
                        drawText(contentStream, boldFont, 10, nameX, imageHeight + 86, name.substringAfterLast(" "))
                        extraOffset = 16
                    } else {
                        drawText(contentStream, boldFont, 10, index * 140 + 30, headerY, name)
                    }
                    val column = index * 140
                    val x = column + 30
                    val baseY = imageHeight + 86 + extraOffset
                    drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                    val minY = imageHeight + 102 + extraOffset
                    drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                    val maxY = imageHeight + 118 + extraOffset
                    drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                    val avgY = imageHeight + 134 + extraOffset
                    drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                    val valueX = column + 110
                    drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                    drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                    drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                    drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
                }
            }
            // Puts the point lists at the avg row of the first four columns; each value sits one
            // or more 16-point rows below it.
            val pointsY = headerY + extraOffset + 64
            var pointsHeight = 0
            // For the first four elements, each point gets its own row with no column wrapping, so
            // a long list runs straight down. pointsHeight ends as the tallest list's height: 7
            // points give 112.
            loadedProject?.sides?.left?.elements?.forEachIndexed { index, element ->
                if (index < 4) {
                    element.points?.forEachIndexed { pointIndex, point ->
                        val column = index * 140
                        val rowOffset = (pointIndex + 1) * 16
                        val y = pointsY + rowOffset
                        drawText(contentStream, font, 11, column + 30, y, "${pointIndex + 1}.")
                        drawText(contentStream, font, 11, column + 50, y, point.getValue(settings.measurementUnit))
                        if (pointsHeight < rowOffset) {
                            pointsHeight = rowOffset
                        }
                    }
                }
            }
            // A 40-point gap separates the lists above from the tables of elements at index 4 and
            // later.
            pointsHeight += 40
            var restY = pointsHeight + pointsY
            // Elements from index 4 on are drawn only in the left column, with labels at x = 30
            // and values at x = 110, starting at restY.
            loadedProject?.sides?.left?.elements?.forEachIndexed { index, element ->
                if (index >= 4) {
                    drawText(contentStream, boldFont, 10, 30, restY, element.toString().uppercase(Locale.ROOT))
                    val baseY = restY + 16
                    drawText(contentStream, font, 11, 30, baseY, resources.getString(R.string.base))
                    val minY = restY + 32
                    drawText(contentStream, font, 11, 30, minY, resources.getString(R.string.min))
                    val maxY = restY + 48
                    drawText(contentStream, font, 11, 30, maxY, resources.getString(R.string.max))
                    val avgY = restY + 64
                    drawText(contentStream, font, 11, 30, avgY, resources.getString(R.string.avg))
                    drawText(contentStream, font, 11, 110, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                    drawText(contentStream, font, 11, 110, minY, element.getElementMin(settings.measurementUnit))
                    drawText(contentStream, font, 11, 110, maxY, element.getElementMax(settings.measurementUnit))
                    drawText(contentStream, font, 11, 110, avgY, element.getElementAvg(settings.measurementUnit))
                }
            }
            // Their point lists start at the avg row and wrap to a new column after five points,
            // as on the inside pages.
            restY += 64
            var restPointsHeight = 0
            loadedProject?.sides?.left?.elements?.forEachIndexed { index, element ->
                if (index >= 4) {
                    val points = element.points
                    if (points != null) {
                        var row = 0
                        var columnOffset = 0
                        points.forEachIndexed { pointIndex, point ->
                            row++
                            val y = row * 16 + restY
                            drawText(contentStream, font, 11, columnOffset + 30, y, "${pointIndex + 1}.")
                            drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                            if (row >= 5) {
                                columnOffset += 60
                                row = 0
                            }
                            val height = (pointIndex + 1) * 16
                            if (restPointsHeight < height) {
                                restPointsHeight = height
                            }
                        }
                    }
                }
            }
            drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
            drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
            contentStream.close()
            pageNumber++
        }
        return pageNumber
    }

    /**
     * When the report has the outside module, adds the right-side page for loadedProject and
     * returns the next page number. The right drawing is scaled to the page width less 60 points
     * and drawn flush with the top edge. Right elements then follow in reverse order, the first
     * four side by side in 135-point columns and the rest in the left column below, laid out as in
     * addPageOutside1. This page has no title or sapl header.
     */
    fun addPageOutside2(
        report: Report,
        resources: Resources,
        settings: Settings,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        boldFont: PDFont?,
        logo: PDImageXObject?,
        pageWidth: Int,
        watermarkHeight: Float,
        watermarkWidth: Float,
        pageNumber: Int,
        pageCount: Int,
        footer: String
    ): Int {
        var pageNumber = pageNumber
        if (report.moduleOutside) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            val contentStream = PDPageContentStream(document, page)
            drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
            drawLogo(contentStream, logo, pageWidth)
            val bitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.RIGHT, loadedProject)
            val scale = (pageWidth - 60) / (bitmap.width * 1f)
            contentStream.drawImage(
                LosslessFactory.createFromImage(document, bitmap),
                30f,
                pageHeight - bitmap.height * scale,
                (bitmap.width * scale).toInt().toFloat(),
                (bitmap.height * scale).toInt().toFloat()
            )
            val imageHeight = (bitmap.height * scale).toInt()
            bitmap.recycle()
            var extraOffset = 0
            // Because of reversed(), index 0 is the side's last element, so the index < 4 and
            // index >= 4 checks count from the end of the list.
            loadedProject?.sides?.right?.elements?.reversed()?.forEachIndexed { index, element ->
                if (index < 4) {
                    val name = element.toString().uppercase(Locale.ROOT)
                    if (name.length > 18) {
                        val nameX = index * 135 + 30
                        // Long names are split at the last space, as on the left page, but the
                        // first line sits right at imageHeight and the second 16 points below.
                        drawText(contentStream, boldFont, 10, nameX, imageHeight, name.substringBeforeLast(" "))
                        drawText(contentStream, boldFont, 10, nameX, imageHeight + 16, name.substringAfterLast(" "))
                        extraOffset = 16
                    } else {
                        drawText(contentStream, boldFont, 10, index * 135 + 30, imageHeight, name)
                    }
                    val column = index * 135
                    val x = column + 30
                    val baseY = imageHeight + 16 + extraOffset
                    drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                    val minY = imageHeight + 32 + extraOffset
                    drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                    val maxY = imageHeight + 48 + extraOffset
                    drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                    val avgY = imageHeight + 64 + extraOffset
                    drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                    val valueX = column + 110
                    drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                    drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                    drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                    drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
                }
            }
            // extraOffset is 16 if any of the first four names needed two lines, and that lowers
            // the whole points block.
            val pointsY = imageHeight + extraOffset + 64
            var pointsHeight = 0
            loadedProject?.sides?.right?.elements?.reversed()?.forEachIndexed { index, element ->
                if (index < 4) {
                    element.points?.forEachIndexed { pointIndex, point ->
                        val column = index * 135
                        val rowOffset = (pointIndex + 1) * 16
                        val y = pointsY + rowOffset
                        drawText(contentStream, font, 11, column + 30, y, "${pointIndex + 1}.")
                        drawText(contentStream, font, 11, column + 50, y, point.getValue(settings.measurementUnit))
                        if (pointsHeight < rowOffset) {
                            pointsHeight = rowOffset
                        }
                    }
                }
            }
            // Same 40-point gap as on the left page before the remaining elements.
            pointsHeight += 40
            var restY = pointsHeight + pointsY
            loadedProject?.sides?.right?.elements?.reversed()?.forEachIndexed { index, element ->
                if (index >= 4) {
                    drawText(contentStream, boldFont, 10, 30, restY, element.toString().uppercase(Locale.ROOT))
                    val baseY = restY + 16
                    drawText(contentStream, font, 11, 30, baseY, resources.getString(R.string.base))
                    val minY = restY + 32
                    drawText(contentStream, font, 11, 30, minY, resources.getString(R.string.min))
                    val maxY = restY + 48
                    drawText(contentStream, font, 11, 30, maxY, resources.getString(R.string.max))
                    val avgY = restY + 64
                    drawText(contentStream, font, 11, 30, avgY, resources.getString(R.string.avg))
                    drawText(contentStream, font, 11, 110, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                    drawText(contentStream, font, 11, 110, minY, element.getElementMin(settings.measurementUnit))
                    drawText(contentStream, font, 11, 110, maxY, element.getElementMax(settings.measurementUnit))
                    drawText(contentStream, font, 11, 110, avgY, element.getElementAvg(settings.measurementUnit))
                }
            }
            restY += 64
            var restPointsHeight = 0
            loadedProject?.sides?.right?.elements?.reversed()?.forEachIndexed { index, element ->
                if (index >= 4) {
                    val points = element.points
                    if (points != null) {
                        var row = 0
                        var columnOffset = 0
                        points.forEachIndexed { pointIndex, point ->
                            row++
                            val y = row * 16 + restY
                            drawText(contentStream, font, 11, columnOffset + 30, y, "${pointIndex + 1}.")
                            drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                            if (row >= 5) {
                                columnOffset += 60
                                row = 0
                            }
                            val height = (pointIndex + 1) * 16
                            if (restPointsHeight < height) {
                                restPointsHeight = height
                            }
                        }
                    }
                }
            }
            drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
            drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
            contentStream.close()
            pageNumber++
        }
        return pageNumber
    }

    /**
     * When the report has the outside module, adds a page for the back and top sides of
     * loadedProject and returns the next page number. The back drawing is scaled to the page width
     * less 100 points and drawn flush with the top edge, with back tables in 135-point columns.
     * The top drawing follows at the same scale, with top tables in 235-point columns and each
     * element's points shifted by its column. Without the module the page count and document are
     * left untouched.
     */
    fun addPageOutside3(
        report: Report,
        resources: Resources,
        settings: Settings,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        boldFont: PDFont?,
        logo: PDImageXObject?,
        pageWidth: Int,
        watermarkHeight: Float,
        watermarkWidth: Float,
        pageNumber: Int,
        pageCount: Int,
        footer: String
    ): Int {
        var pageNumber = pageNumber
        if (report.moduleOutside) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            val contentStream = PDPageContentStream(document, page)
            drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
            drawLogo(contentStream, logo, pageWidth)
            val backBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.BACK, loadedProject)
            val scale = (pageWidth - 100f) / (backBitmap.width * 1f)
            val backImage = LosslessFactory.createFromImage(document, backBitmap)
            val imageX = 100f / 2
            contentStream.drawImage(
                backImage,
                imageX,
                pageHeight - backBitmap.height * scale,
                (backBitmap.width * scale).toInt().toFloat(),
                (backBitmap.height * scale).toInt().toFloat()
            )
            val imageHeight = (backBitmap.height * scale).toInt()
            backBitmap.recycle()
            loadedProject?.sides?.back?.elements?.forEachIndexed { index, element ->
                val column = index * 135
                val x = column + 30
                drawText(contentStream, boldFont, 10, x, imageHeight, element.toString().uppercase(Locale.ROOT))
                val baseY = imageHeight + 16
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = imageHeight + 32
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = imageHeight + 48
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = imageHeight + 64
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            // The back point lists share the avg row as their start and wrap after every fifth
            // point.
            val pointsY = imageHeight + 64
            loadedProject?.sides?.back?.elements?.reversed()?.forEach { element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        row++
                        val y = row * 16 + pointsY
                        drawText(contentStream, font, 11, columnOffset + 30, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50, y, point.getValue(settings.measurementUnit))
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                    }
                }
            }
            // The top drawing reuses the back drawing's scale, and its bottom edge is placed at
            // pointsY - 112 in PDF coordinates.
            val topBitmap = PdfGenerator.getBitmap(context, ConfigKt.Side.TOP, loadedProject)
            contentStream.drawImage(
                LosslessFactory.createFromImage(document, topBitmap),
                imageX,
                pointsY * 1f - 112,
                (topBitmap.width * scale).toInt().toFloat(),
                (topBitmap.height * scale).toInt().toFloat()
            )
            // topY, counted from the top, starts the top tables at imageHeight + 144 plus the
            // scaled top drawing height.
            var topY = imageHeight + 144 + (topBitmap.height * scale).toInt()
            topBitmap.recycle()
            loadedProject?.sides?.top?.elements?.forEachIndexed { index, element ->
                val column = index * 235
                val x = column + 30
                drawText(contentStream, boldFont, 10, x, topY, element.toString().uppercase(Locale.ROOT))
                val baseY = topY + 16
                drawText(contentStream, font, 11, x, baseY, resources.getString(R.string.base))
                val minY = topY + 32
                drawText(contentStream, font, 11, x, minY, resources.getString(R.string.min))
                val maxY = topY + 48
                drawText(contentStream, font, 11, x, maxY, resources.getString(R.string.max))
                val avgY = topY + 64
                drawText(contentStream, font, 11, x, avgY, resources.getString(R.string.avg))
                val valueX = column + 110
                drawText(contentStream, font, 11, valueX, baseY, metalName(element.points?.firstOrNull()?.type ?: -1))
                drawText(contentStream, font, 11, valueX, minY, element.getElementMin(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, maxY, element.getElementMax(settings.measurementUnit))
                drawText(contentStream, font, 11, valueX, avgY, element.getElementAvg(settings.measurementUnit))
            }
            topY += 64
            // Each top element's points are shifted by elementIndex * 235, so lists of different
            // elements sit in separate columns.
            loadedProject?.sides?.top?.elements?.forEachIndexed { elementIndex, element ->
                val points = element.points
                if (points != null) {
                    var row = 0
                    var columnOffset = 0
                    points.forEachIndexed { index, point ->
                        val column = elementIndex * 235
                        row++
                        val y = row * 16 + topY
                        drawText(contentStream, font, 11, columnOffset + 30 + column, y, "${index + 1}.")
                        drawText(contentStream, font, 11, columnOffset + 50 + column, y, point.getValue(settings.measurementUnit))
                        if (row >= 5) {
                            columnOffset += 60
                            row = 0
                        }
                    }
                }
            }
            drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
            drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
            contentStream.close()
            pageNumber++
        }
        return pageNumber
    }

    /**
     * Adds pages with up to four photos each, in a 2x2 grid with the comment above every photo.
     */
    fun addPagePhotos(
        report: Report,
        pageNumber: Int,
        pageCount: Int,
        document: PDDocument,
        centered: Boolean,
        watermark: PDImageXObject,
        font: PDFont?,
        pageWidth: Int,
        watermarkWidth: Float,
        watermarkHeight: Float,
        photos: List<ReportPhoto>,
        footer: String
    ): Int {
        var pageNumber = pageNumber
        // Nothing is added when the photos module is off or the list is empty. Otherwise there is
        // one page per group of four, so 9 photos give pages for indices 0-3, 4-7 and 8.
        if (report.modulePhotos && photos.isNotEmpty()) {
            for (start in 0..photos.size - 1 step 4) {
                val page = PDPage(PDRectangle.A4)
                document.addPage(page)
                val contentStream = PDPageContentStream(document, page)
                drawWatermark(centered, watermark, contentStream, page, watermarkWidth, watermarkHeight)
                // slot picks the grid cell for the next photo on this page. It advances even when
                // a file is missing or cannot be decoded, leaving that cell empty.
                var slot = 0
                for (offset in 0 until 4) {
                    val index = start + offset
                    if (photos.getOrNull(index) != null) {
                        val file = File(photos[index].fileName)
                        val comment = photos[index].comment
                        val height = pageHeight
                        // Each cell is half the width left after 45 points of margins (15 left, 15
                        // between, 15 right) and half the height left after 90 points. Example: on
                        // a 595 x 842 page the cells are 275 x 376.
                        val cellWidth = (pageWidth - 45) * 1f / 2
                        val cellHeight = (height * 1f - 90) / 2
                        try {
                            if (file.exists()) {
                                // A file that exists but cannot be decoded throws here and is
                                // caught by the outer handler, so its cell stays empty while the
                                // page continues.
                                val bitmap = BitmapFactory.decodeFile(file.path) ?: throw IOException("Cannot decode ${file.path}")
                                try {
                                    val image = LosslessFactory.createFromImage(document, bitmap)
                                    // ratio fits the image into the cell while keeping its aspect,
                                    // and it can exceed 1, so small photos are enlarged; the
                                    // offsets centre the scaled image. Example: a 1000 x 500 photo
                                    // in a 275 x 376 cell gets ratio 0.275, is drawn 275 x 137.5
                                    // and has offsetY 119.25.
                                    val ratio = min(cellWidth * 1f / image.width, 1f * cellHeight / image.height)
                                    val imageOffsetX = (cellWidth - image.width * ratio) / 2
                                    val imageOffsetY = (cellHeight - image.height * ratio) / 2
                                    // Light grey fill for the cell background; addRect and fill
                                    // paint it before the photo is drawn over it.
                                    contentStream.setNonStrokingColor(240, 240, 240)
                                    // Slots 0 and 1 form the upper row, with their bottom edge at
                                    // 75 + cellHeight from the page bottom, and slots 2 and 3 the
                                    // lower row at 45. Slots 1 and 3 start at x = cellWidth + 30.
                                    when (slot) {
                                        0 -> {
                                            val cellY = 75f + cellHeight
                                            val imageY = cellY + imageOffsetY
                                            contentStream.fill()
                                            contentStream.addRect(15f, cellY, cellWidth, cellHeight)
                                            contentStream.fill()
                                            contentStream.drawImage(image, imageOffsetX + 15f, imageY, image.width * ratio, image.height * ratio)
                                            // cellY is a PDF coordinate, but drawText counts y
                                            // from the top, so the comment lands at pageHeight -
                                            // cellY + 45 from the bottom: 436 for the example cell
                                            // on an 842 page.
                                            drawText(contentStream, font, 13, 15, cellY.toInt() - 45, comment)
                                        }
                                        1 -> {
                                            val cellY = 75f + cellHeight
                                            val imageY = cellY + imageOffsetY
                                            contentStream.fill()
                                            val cellX = cellWidth + 30f
                                            contentStream.addRect(cellX, cellY, cellWidth, cellHeight)
                                            contentStream.fill()
                                            contentStream.drawImage(image, cellX + imageOffsetX, imageY, image.width * ratio, image.height * ratio)
                                            drawText(contentStream, font, 13, cellX.toInt(), cellY.toInt() - 45, comment)
                                        }
                                        2 -> {
                                            val imageY = imageOffsetY + 45f
                                            contentStream.fill()
                                            contentStream.addRect(15f, 45f, cellWidth, cellHeight)
                                            contentStream.fill()
                                            contentStream.drawImage(image, imageOffsetX + 15f, imageY, image.width * ratio, image.height * ratio)
                                            // Lower-row comments go 30 points above the bottom
                                            // edge of the page, beneath the grid.
                                            drawText(contentStream, font, 13, 15, height - 30, comment)
                                        }
                                        3 -> {
                                            val imageY = imageOffsetY + 45f
                                            contentStream.fill()
                                            val cellX = cellWidth + 30f
                                            contentStream.addRect(cellX, 45f, cellWidth, cellHeight)
                                            contentStream.fill()
                                            contentStream.drawImage(image, cellX + imageOffsetX, imageY, image.width * ratio, image.height * ratio)
                                            drawText(contentStream, font, 13, cellX.toInt(), height - 30, comment)
                                        }
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                // Recycled once the drawing attempt is finished, whether it
                                // succeeded or an IOException was caught.
                                bitmap.recycle()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        slot++
                    }
                }
                // Each photo page gets the same page number and footer as the measurement pages.
                drawText(contentStream, font, 8, pageWidth / 2 - 8, pageHeight - 8, "$pageNumber/$pageCount")
                drawText(contentStream, font, 8, 5, pageHeight - 8, footer)
                contentStream.close()
                pageNumber++
            }
        }
        return pageNumber
    }

    /**
     * Builds a PdfGenerator over the app's files directory and gives it the interpretation colours
     * and texts from resources. It then generates the PDF for the report and photos. This method
     * does not itself switch dispatchers.
     */
    suspend fun generateNewPDF(
        res: Resources,
        report: Report,
        photos: List<ReportPhoto>,
        settings: Settings,
        deviceType: Int
    ){
        // apply sets both arrays on the new instance before generatePDF is called on that same
        // instance.
        PdfGenerator(context,context.filesDir,res,settings,deviceType,prefManager).apply {
            interpretationColors = res.getIntArray(R.array.color_interpretations)
            interpretationTexts = res.getStringArray(R.array.interpretations)
        }.generatePDF(report,photos)
    }
    /**
     * ReportPdfWriter.write runs as the block on Dispatchers.IO. The logged time covers the
     * whole block, including the dispatcher switch.
     */
    suspend fun generatePDF(
        report: Report,
        filesDir: File,
        photos: List<ReportPhoto>,
        res: Resources,
        assets: AssetManager,
        settings: Settings
    ) {
        val startTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            // The writer receives this manager itself, together with the report data, and write()
            // runs on the IO dispatcher, off the main thread.
            ReportPdfWriter(
                this@ReportManager,
                report,
                filesDir,
                assets,
                photos,
                res,
                settings
            ).write()
        }
        "PDF time = ${System.currentTimeMillis() - startTime}ms".log()
    }


    /** Replaces every character the font cannot measure with "?". */
    private fun stripUnsupported(text: String,font: PDFont?): String {
        val toRemove: ArrayList<Char> = ArrayList()
        // Each character is measured on its own; getStringWidth throws for glyphs the font cannot
        // encode, and such characters are collected. With a null font nothing is measured, and the
        // text comes back unchanged.
        for (c in text) {
            try {
                font?.getStringWidth(c.toString())
            } catch (e: Exception) {
                toRemove.add(c)
            }
        }
        var text = text
        // Each collected character is replaced everywhere it occurs. A character collected twice
        // causes a second pass that finds nothing left to replace.
        for (c in toRemove) {
            text = text.replace(c.toString(), "?")
        }
        return text
    }

    companion object {
        /**
         * Logo width in PDF points; drawLogo scales the height to keep the aspect ratio.
         */
        const val LOGO_SIZE = 90f

        /**
         * Draws the watermark at its natural image size, either centred on the page's crop box or
         * at the bottom-left corner. The width and height arguments are used only for centring.
         * Example: a 200 x 100 image on a 595 x 842 crop box with centred set is drawn at (197.5,
         * 371).
         */
        fun drawWatermark(
            centered: Boolean,
            ldObject: PDImageXObject,
            contentStream2: PDPageContentStream,
            page: PDPage,
            width: Float,
            height: Float
        ) {
            if (centered) {
                contentStream2.drawImage(
                    ldObject,
                    page.cropBox.width / 2 - width / 2,
                    page.cropBox.height / 2 - height / 2
                )
            } else {
                contentStream2.drawImage(ldObject, 0f, 0f)
            }
        }

        /**
         * Splits text into lines no wider than maxWidth at fontSize, breaking at spaces, then cuts
         * single words that are still too wide. A null font measures everything as 0 wide, so the
         * whole text comes back as one line. Empty input returns an empty list.
         */
        fun wrapText(font: PDFont?, fontSize: Float, text: String, maxWidth: Int): ArrayList<String> {
            val strings = ArrayList<String>()
            var lastParsedPos = -1
            // Newlines and carriage returns become single spaces, so line breaks in the input
            // never force a wrap.
            var text = text.replace("\r\n", " ",false).replace("\n", " ",false).replace("\\u000D"," ",false).replace("\r"," ",false)
            // Greedy wrap: pos is the next space after the last accepted one, or the end of the
            // text. If the text up to pos is too wide, the line ends at the last accepted space,
            // or at pos when none was accepted yet, and the rest is trimmed and wrapped again.
            // Example where only "aaa bbb" fits: "aaa bbb ccc" gives "aaa bbb" and then "ccc".
            while (text.isNotEmpty()) {
                val pos = text.indexOf(' ', lastParsedPos + 1).let { pos ->
                    if (pos < 0) {
                        text.length
                    } else pos
                }
                val size = text.substring(0, pos)
                val sizePixels = fontSize * (font?.getStringWidth(size) ?: 0f ) / 1000
                if (sizePixels > maxWidth) {
                    val length = if (lastParsedPos < 0) pos else lastParsedPos
                    val toAdd = text.substring(0, length)

                    strings.add(toAdd)
                    text = text.substring(length).trim()
                    lastParsedPos = -1
                } else if (pos == text.length) {
                    strings.add(text)
                    text = ""
                } else {
                    lastParsedPos = pos
                }

            }
            // single words that are still too wide get split, one per pass
            for (i in 1..10) {
                // Each pass splits at most one line: characters are dropped from its end until it
                // fits, the line becomes that prefix, the rest is inserted right after it, and the
                // pass stops. Ten passes allow at most ten splits. A word about 2.5 times maxWidth
                // is cut into three pieces over two passes.
                val count = strings.size
                var j = 0
                while (j < count) {
                    var string = strings[j]
                    val width = font?.getStringWidth(string)
                    if ((width ?: 0f) * fontSize / 1000 > maxWidth) {
                        do {
                            string = string.substring(0, string.length - 1)
                        } while ((font?.getStringWidth(string) ?: 0f ) * fontSize / 1000 > maxWidth)
                        val rest = strings[j].substringAfter(string)
                        strings[j++] = string
                        strings.add(j, rest)
                        break
                    } else j++
                }
            }
            return strings
        }

        /**
         * Maps a point's type code to the label in the base row: 0 gives Fe, 1 gives Al and 2
         * gives Fe + Zn. Any other value, including the -1 passed for an element without points,
         * gives "-".
         */
        private fun metalName(i: Int): String {
            return when (i) {
                0 -> "Fe"
                1 -> "Al"
                2 -> "Fe + Zn"
                else -> "-"
            }
        }
        /**
         * Reorders right-to-left text for drawing glyph by glyph left to right. Word order is
         * reversed, and the characters of each word for which isRtl holds are reversed too, while
         * other words such as numbers keep their order. Text that isRtl rejects comes back
         * unchanged, and the result is trimmed.
         */
        fun String.reverseRtl():String{
            if (isRtl().not()) return this
            val words = split(" ")
            val reversedText = StringBuilder()

            for (word in words.asReversed()) {
                if (word.isRtl()) {
                    reversedText.append(word.reversed())
                    reversedText.append(" ")
                } else {
                    reversedText.append(word)
                    reversedText.append(" ")
                }
            }

            return reversedText.toString().trim()
        }
    }

    fun deletePointsPack(pointsPack: PointsPack) {
        // Deletes by id only, so the other fields of the passed object play no part.
        db.reportDao().deletePointsPack(pointsPack.id)
    }

    fun deleteReportAndPhotos(report: ReportWithPhotos) {
        // Removes the report and its photo rows in one DAO call.
        db.reportDao().deleteReportAndPhotos(report)
    }

    fun getPointsPacks(): MutableList<PointsPack> {
        return db.reportDao().getPointsPack()
    }

    fun getPrimaryReports(): MutableList<Report> {
        return db.reportDao().getPrimaryReports()
    }

    fun getReports(): ArrayList<Report> {
        // Temporary reports are purged before reading, so they never appear in the result. The
        // cast needs the DAO to return an ArrayList at runtime; any other List type throws
        // ClassCastException.
        db.reportDao().deleteTempReports()
        return db.reportDao().getReports() as ArrayList<Report>
    }

    /**
     * ReportGroupingTask fills the LinkedHashMap on the IO dispatcher, and the map is read here
     * only after withContext returns. The first value maps each parent to its children, and the
     * second flattens them in map order, each parent followed by its children. Example: {P1: [C1,
     * C2], P2: []} becomes [P1, C1, C2, P2].
     */
    suspend fun getReportsWithPhotos():Pair<Map<ReportWithPhotos,List<ReportWithPhotos>>,List<ReportWithPhotos>>{
        val grouped = LinkedHashMap<ReportWithPhotos, List<ReportWithPhotos>>()
        withContext(Dispatchers.IO) { ReportGroupingTask(db.reportDao(), grouped).run() }
        val secondPart = arrayListOf<ReportWithPhotos>()
        grouped.forEach { (parent, children) ->
            secondPart.addAll(listOf(parent) + children)
        }
        return Pair(grouped,secondPart)
    }


    fun setAsParent(id: Int) {
        // Updates the row by id through the DAO and returns nothing, so the caller cannot tell
        // whether any row matched.
        db.reportDao().setAsParent(id)
    }

    fun getPointsPack(projectId: String): MutableList<PointsPack> {
        // Returns only the points packs stored for the given project id.
        return db.reportDao().getPointsPack(projectId)
    }

    fun getReports(timestamp: Long): ArrayList<Report> {
        // The timestamp is in milliseconds and is passed to the DAO as whole seconds: 5999 ms
        // becomes 5. The Int conversion keeps only the low 32 bits once the seconds exceed Int
        // range. As in the other overload, temporary reports are purged first.
        db.reportDao().deleteTempReports()
        return db.reportDao().getReports((timestamp / 1000).toInt()) as ArrayList<Report>
    }

}

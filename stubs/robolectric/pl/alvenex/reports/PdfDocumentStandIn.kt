package pl.alvenex.reports

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCanvas
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Stand-in for the native PDF engine behind android.graphics.pdf.PdfDocument (Skia's PDF backend on
 * a device), which Robolectric does not have: there nativeCreateDocument gives 0 and startPage
 * throws "document is closed!". Robolectric runs it in PdfDocument's place (robolectric.properties
 * names it), so the app's PdfGenerator runs as on a device: the document is open, each page's
 * Canvas draws onto a page-sized Bitmap (Robolectric's legacy canvas, the default graphics mode,
 * keeps the text drawn on it), and writeTo writes not a PDF but plain text: the header line
 * [HEADER], then per page a line "page <n> <width>x<height>", the texts drawn on it, one a line,
 * and a line "bitmap <width>x<height>" per bitmap drawn on it through a matrix (the app's drawImage),
 * at its size as drawn.
 */
@Implements(PdfDocument::class)
class PdfDocumentStandIn {
    @RealObject
    private lateinit var document: PdfDocument
    private var canvas: Canvas? = null
    private val bitmaps = StringBuilder()
    private val pages = StringBuilder()
    private var pageCount = 0

    @Implementation
    fun nativeCreateDocument(): Long = 1

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val page = reflector(Pages::class.java, document).startPage(info)
        canvas = object : Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) {
                val drawn = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { matrix.mapRect(it) }
                bitmaps.append("bitmap ${Math.round(drawn.width())}x${Math.round(drawn.height())}\n")
                super.drawBitmap(bitmap, matrix, paint)
            }
        }
        ReflectionHelpers.setField(page, "mCanvas", canvas)
        return page
    }

    @Implementation
    fun nativeFinishPage(nativeDocument: Long) {
        val drawn = Shadow.extract<ShadowCanvas>(canvas)
        pages.append("page ${++pageCount} ${canvas!!.width}x${canvas!!.height}\n")
        (0 until drawn.textHistoryCount).forEach { pages.append(drawn.getDrawnTextEvent(it).text).append('\n') }
        pages.append(bitmaps)
        bitmaps.clear()
        canvas = null
    }

    @Implementation
    fun nativeWriteTo(nativeDocument: Long, out: OutputStream, chunk: ByteArray) {
        out.write("$HEADER\n$pages".toByteArray())
    }

    @Implementation
    fun nativeClose(nativeDocument: Long) {
    }

    @ForType(PdfDocument::class)
    private interface Pages {
        @Direct
        fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page
    }

    companion object {
        const val HEADER = "PdfDocument stand-in (Robolectric): the text and bitmaps drawn on each page"

        @JvmStatic
        @Implementation
        fun nativeStartPage(nativeDocument: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1
    }
}

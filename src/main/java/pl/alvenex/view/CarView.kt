/*
 * Draws a car model image scaled to the view's height, an optional tinted element image over it,
 * and the element's numbered points as circles, and installs a touch listener for edit mode.
 * setProject or setEditMode builds the paints, selectPoint loads the bitmaps for a side and
 * element and stores the selection, and onDraw reads that state on each frame. A background thread
 * started by start pulses animationScale so the selected point's circle grows and shrinks, and
 * stop ends it by clearing running and loopThread. Point coordinates live in an unscaled space
 * 1024 units high and are multiplied by scale when drawn.
 */
package pl.alvenex.view

import touch.EditTouchListener

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import java.io.IOException

import kotlin.math.min

import pl.alvenex.R
import pl.alvenex.common.Utils
import pl.alvenex.model.Element
import pl.alvenex.model.Point
import pl.alvenex.model.Project
import pl.alvenex.model.Side

@SuppressLint("ViewConstructor")
class CarView : View {
    companion object {
        const val CAR_TYPE_INSIDE_ID = 30
    }

    var project: Project? = null
    var side: Side? = null
    var element: Element? = null
    /**
     * Drawn with the red highlight and the pulsed radius; each point is matched against it by
     * equality in onDraw.
     */
    var selectedPoint: Point? = null
    var anchorPoint: Point? = null
    /**
     * When true, the loop thread resets animationScale to 1 and leaves its loop.
     */
    var editMode = false
    var textPaint: Paint? = null
    var loopThread: GaugeLoopThread? = null
    var running = false
    /**
     * Multiplier on the selected point's radius, moved between 0.5 and 1.5 by the loop thread and
     * read by onDraw.
     */
    var animationScale = 1f
    private var allPointsMode = false
    private var strokePaint: Paint? = null
    private var fillPaint: Paint? = null
    private var highlightPaint: Paint? = null
    private var allPointsPaint: Paint? = null
    private val destRect = Rect(0, 0, 0, 0)
    /**
     * Region of each bitmap copied into destRect; both bitmaps go through the same pair of rects,
     * so the element image lines up with the model.
     */
    private val sourceRect = Rect(0, 0, 2048, 1024)
    private var bitmapPaint: Paint? = null
    private var colorFilterPaint: Paint? = null
    private var modelBitmap: Bitmap? = null
    private var elementBitmap: Bitmap? = null

    /**
     * Each filter multiplies the element bitmap's pixels by one interpretation color;
     * findInterpretationFilter picks one of them.
     */
    private val interpretation5Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color5), PorterDuff.Mode.MULTIPLY)
    private val interpretation4Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color4), PorterDuff.Mode.MULTIPLY)
    private val interpretation3Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color3), PorterDuff.Mode.MULTIPLY)
    private val interpretation2Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color2), PorterDuff.Mode.MULTIPLY)
    private val interpretation1Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color1), PorterDuff.Mode.MULTIPLY)
    private val interpretation0Filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.interpretation_color0), PorterDuff.Mode.MULTIPLY)

    /**
     * Set by each onDraw to the canvas translation it applied.
     */
    var offsetX: Float = 0.0f
    var offsetY: Float = 0.0f

    var nightMode = false
    /**
     * When not null, replaces the configuration's orientation; portrait makes onDraw use the
     * element's transform.
     */
    var orientation: Int? = null
    /**
     * Last scale computed by onDraw, including the portrait scaleX factor.
     */
    var scale: Float = 1f
    var pointRadius: Int = 12
    private val textBounds = Rect()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Reads from the file system when file is true, else from the app assets; an IOException gives
     * null, and so does a decode that fails.
     */
    private fun loadBitmap(resourceName: String, file: Boolean): Bitmap? {
        try {
            return if (file) BitmapFactory.decodeFile(resourceName)
            else context.assets.open(resourceName).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
        }
        return null
    }

    /**
     * Example: interpretations 1 and 3 give a maximum of 3 and interpretation3Filter; a maximum
     * outside 0 to 5, or a null element, gives null, which clears the paint's filter.
     */
    private fun findInterpretationFilter(element: Element?): ColorFilter? {
        // An empty point list gives no maximum, so no filter applies.
        val pointsInterpretationMax = element?.points?.maxOfOrNull { it.interpretation }

        return when (pointsInterpretationMax) {
            0 -> interpretation0Filter
            1 -> interpretation1Filter
            2 -> interpretation2Filter
            3 -> interpretation3Filter
            4 -> interpretation4Filter
            5 -> interpretation5Filter
            else -> null
        }
    }

    /**
     * Rebuilds every paint with its day colors, so it undoes setNightMode; setNightMode has to run
     * after setProject and setEditMode.
     */
    private fun initPaints() {
        strokePaint = Paint().apply { color = Color.BLACK }
        strokePaint?.strokeWidth = Utils.dpToPx(context, 1).toFloat()
        strokePaint?.style = Paint.Style.STROKE
        strokePaint?.isAntiAlias = true

        fillPaint = Paint().apply { color = Color.BLACK }
        fillPaint?.style = Paint.Style.FILL
        fillPaint?.isAntiAlias = true

        highlightPaint = Paint().apply { color = Color.RED }
        highlightPaint?.strokeWidth = Utils.dpToPx(context, 2).toFloat()
        highlightPaint?.style = Paint.Style.STROKE
        highlightPaint?.isAntiAlias = true

        textPaint = Paint().apply { textSize = 32f }
        textPaint?.color = Color.DKGRAY
        textPaint?.isAntiAlias = true

        allPointsPaint = Paint().apply {
            color = Color.parseColor("#FFA500")
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        bitmapPaint = Paint().apply { isAntiAlias = true }
        bitmapPaint?.isFilterBitmap = true

        colorFilterPaint = Paint().apply { isAntiAlias = true }
        colorFilterPaint?.isFilterBitmap = true

        // A project without a radius falls back to 15, replacing the field's starting value of 12.
        pointRadius = project?.pointRadius ?: 15
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With a view 512 px tall, scale is 0.5 and the drawing area is 1024 x 512 px; in portrait
        // the element's scaleX enlarges it further.
        var scale = height / 1024f
        if ((orientation ?: resources?.configuration?.orientation) == Configuration.ORIENTATION_PORTRAIT) scale *= element?.transform?.scaleX ?: 1f
        this.scale = scale
        val textPaint = this.textPaint
        val animationScale = this.animationScale

        val scaledWidth = 2048f * scale
        val scaledHeight = 1024f * scale

        // Portrait shifts by positionX scaled by height only, not by scaleX; landscape centers the
        // 2048-wide space, e.g. width 1200 at scale 0.5 gives offsetX (1200 - 1024) / 2 = 88.
        if ((orientation ?: resources?.configuration?.orientation) == Configuration.ORIENTATION_PORTRAIT) {
            offsetX = ((height / 1024f) * (element?.transform?.positionX ?: 0f))
            offsetY = (canvas.height - scaledHeight) / 2f
            canvas.translate(offsetX, offsetY)
        } else {
            offsetX = (canvas.width - scaledWidth) / 2f
            offsetY = (canvas.height - scaledHeight) / 2f
            canvas.translate(offsetX, offsetY)
        }

        destRect.set(0, 0, scaledWidth.toInt(), scaledHeight.toInt())

        if (modelBitmap != null) canvas.drawBitmap(modelBitmap!!, sourceRect, destRect, bitmapPaint)
        // The tint applies only when every point has a color; an element with no points, or no
        // element at all, also passes, and the filter is then null.
        if (elementBitmap != null) {
            val points = element?.points
            val pointsWithColor = points?.count { it.color != Color.TRANSPARENT }
            val maxPoints = element?.points?.size
            if (pointsWithColor == maxPoints) {
                try {
                    colorFilterPaint?.colorFilter = findInterpretationFilter(element)
                } catch (e: Exception) { }

                canvas.drawBitmap(elementBitmap!!, sourceRect, destRect, colorFilterPaint)
            } else {
                canvas.drawBitmap(elementBitmap!!, sourceRect, destRect, bitmapPaint)
            }
        }

        element?.points?.forEach { point ->
            var text: String? = point.count.toString()
            if (Utils.isLangRTL()) text = Utils.convertNumbersToArabicOrPersian(text)
            // Labels of two or more characters use the radius as text size and single characters
            // 1.2 times it; radius 12 at scale 0.5 gives 6 and 7.2 px.
            if (text != null && text.length > 1) textPaint?.textSize = pointRadius * scale
            else textPaint?.textSize = pointRadius * 1.2f * scale
            val centerX = point.x * scale
            val centerY = point.y * scale

            // Vertical centering uses the bounds of the first character only, while textCenterX
            // holds the full label width, halved below.
            textPaint?.getTextBounds(text, 0, 1, textBounds)
            val textCenterX = textPaint?.measureText(text) ?: 0f
            // Top minus bottom is the negative text height, so subtracting half of it lowers the
            // baseline by half the height and centers the glyphs on centerY.
            val textCenterY = textBounds.top - textBounds.bottom

            val color = point.color
            if (color != Color.TRANSPARENT) {
                fillPaint?.color = color
                textPaint?.color = Color.BLACK
                if (point == selectedPoint) {
                    // All three circles of the selected point (fill, outline, red highlight) use
                    // the pulsed radius.
                    canvas.drawCircle(centerX, centerY, pointRadius * scale * animationScale, fillPaint!!)
                    canvas.drawCircle(centerX, centerY, pointRadius * scale * animationScale, strokePaint!!)
                    canvas.drawCircle(centerX, centerY, pointRadius * scale * animationScale, highlightPaint!!)
                } else {
                    canvas.drawCircle(centerX, centerY, pointRadius * scale, fillPaint!!)
                    canvas.drawCircle(centerX, centerY, pointRadius * scale, strokePaint!!)
                }
            } else {
                // Uncolored points get only an outline; in night mode their label takes
                // button_color1.
                textPaint?.color = Color.BLACK
                if (nightMode) textPaint?.color = ContextCompat.getColor(context, R.color.button_color1)
                if (point == selectedPoint) {
                    canvas.drawCircle(centerX, centerY, pointRadius * scale * animationScale, strokePaint!!)
                    canvas.drawCircle(centerX, centerY, pointRadius * scale * animationScale, highlightPaint!!)
                } else {
                    canvas.drawCircle(centerX, centerY, pointRadius * scale, strokePaint!!)
                }
            }

            canvas.drawText(text!!, centerX - textCenterX / 2, centerY - textCenterY / 2, textPaint!!)
        }

        // Overlays every point of every element on the side as unlabeled orange dots, drawn after
        // and so above the current element's points.
        if (allPointsMode) {
            side?.elements?.forEach {
                val elementPoints = it.points ?: listOf()
                for (elementPoint in elementPoints) {
                    val pointX = (elementPoint.x * scale)
                    val pointY = (elementPoint.y * scale)
                    canvas.drawCircle(pointX, pointY, pointRadius * scale, allPointsPaint!!)
                }
            }
        }
    }

    fun selectPoint(side: Side?, element: Element?, point: Point?) {
        if (project == null) throw Exception("Project is null")

        // Compared with the previous side before this.side is replaced below, so the model image
        // reloads only when the main id changes or none is loaded; a failed load leaves null and
        // is retried on the next call.
        if (modelBitmap == null || this.side?.main?.id != side?.main?.id) {
            modelBitmap?.recycle()
            modelBitmap = null
            // External projects read from externalPath on disk, others from assets under
            // models/<project id>/.
            if (project?.isExternal == true) {
                loadBitmap(project?.externalPath + "/" + side?.main?.file, true)?.let { this.modelBitmap = it }
            } else {
                loadBitmap("models/" + project?.id + "/" + side?.main?.file, false)?.let { this.modelBitmap = it }
            }
        }
        // Same rule as the model image, keyed on the element id.
        if (elementBitmap == null || this.element?.id != element?.id) {
            elementBitmap?.recycle()
            elementBitmap = null
            if (project?.isExternal == true) {
                loadBitmap(project?.externalPath + "/" + element?.file, true)?.let { this.elementBitmap = it }
            } else {
                loadBitmap("models/" + project?.id + "/" + element?.file, false)?.let { this.elementBitmap = it }
            }
        }
        // Assigned only after the bitmap checks, which need the old side and element.
        this.side = side
        this.element = element
        this.selectedPoint = point
        invalidate()
    }

    fun setAllPointsMode(allPointsMode: Boolean) {
        this.allPointsMode = allPointsMode;
        postInvalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setEditMode(editMode: Boolean, isMoveEnable: Boolean = true, onDataEvent: (DataEvent) -> Unit) {
        this.editMode = editMode
        initPaints()
        // Point changes from the listener reach the caller wrapped as DataEvent.PointChanged.
        setOnTouchListener(EditTouchListener(this, isMoveEnable) { onDataEvent(DataEvent.PointChanged(it)) })
    }

    /** Shows [points] as the picked ones: the first becomes the selected point, pulsing when [animate]. */
    fun setHotspots(points: List<Point>, animate: Boolean) {
        // Only the first point is kept; an empty list clears the selection.
        selectedPoint = points.firstOrNull()
        // Animating starts the loop thread if none exists; passing false does not stop one that is
        // running.
        if (animate) start()
        invalidate()
    }

    fun clearSelectedPoints() {
        selectedPoint = null
        invalidate()
    }

    /** What an edit-mode touch changed: the shown element (with its side) or the selected point. */
    sealed class DataEvent {
        data class ElementChanged(val side: Side?, val element: Element?) : DataEvent()
        data class PointChanged(val point: Point?) : DataEvent()
    }

    /**
     * Does not invalidate, so the colors show on the next draw.
     */
    fun setNightMode() {
        this.nightMode = true
        strokePaint?.color = ContextCompat.getColor(context, R.color.button_color1)
        fillPaint?.color = ContextCompat.getColor(context, R.color.button_color1)
        textPaint?.color = ContextCompat.getColor(context, R.color.button_color1)
    }

    fun setProject(project: Project, orientation: Int? = null) {
        this.orientation = orientation
        this.project = project
        initPaints()
    }

    fun start() {
        running = true
        // A running thread is reused; running alone is set again.
        if (loopThread == null) {
            loopThread = GaugeLoopThread().apply { name = "GaugeLoopThread" }
            loopThread?.start()
        }
    }

    fun clearDotAnimation() {
        animationScale = 1f
    }

    /**
     * The old thread sees loopThread no longer pointing to it and leaves its loop, so a later
     * start creates a fresh thread even if the old one is still finishing.
     */
    fun stop() {
        running = false
        loopThread = null
    }

    // Pulses the selected point's radius between 0.5x and 1.5x, roughly every 25 ms.
    inner class GaugeLoopThread: Thread() {
        var growing = true

        override fun run() {
            var last = System.currentTimeMillis()
            // The identity check ends a thread that stop has detached even if running was set
            // again.
            while (running && loopThread === this) {
                val current = System.currentTimeMillis()
                // Counts the time since the previous iteration ended; the min below caps the sleep
                // at 25 ms if the clock steps back.
                val sleep = 25 - (current - last)

                if (editMode) {
                    animationScale = 1f
                    break
                }

                // Steps of 0.025 take 20 frames, about half a second, from 1 to 1.5; at a bound
                // the direction flips instead of stepping past it.
                if (growing) {
                    if (animationScale + .025f < 1.5f) animationScale += .025f
                    else growing = false
                } else {
                    if (animationScale - .025f > .5f) animationScale -= .025f
                    else growing = true
                }

                // postInvalidate is used because this runs off the UI thread.
                postInvalidate()

                if (sleep > 0) {
                    try {
                        Thread.sleep(min(sleep, 25L))
                    } catch (e: Exception) {}
                }
                last = System.currentTimeMillis()
            }
        }
    }

}

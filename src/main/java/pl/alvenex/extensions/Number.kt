package pl.alvenex.extensions

import android.content.res.Resources

/** Density-independent pixels to screen pixels, e.g. 8.dpToPx is 16 at density 2. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Megabytes to bytes, e.g. 30.toBytes is 31 457 280. */
val Int.toBytes: Long
    get() = this * 1024L * 1024L

/** Rounds up to the next multiple of [step], e.g. 730.roundUp(100) is 800; multiples stay. */
fun Int.roundUp(step: Int): Int = if (this % step == 0) this else (this / step + 1) * step

/** Micrometres to mils (1 mil = 25.4 µm). */
fun Float.umToMils(): Float = this / 25.4f

fun umToMils(um: Int): Float = um.toFloat().umToMils()

/** Mils to micrometres (1 mil = 25.4 µm). */
fun milsToUm(mils: Float): Float = mils * 25.4f

package app.sync

/**
 * One bar of a PDF chart: the measured value and its bar colour (0 means the default colour).
 */
data class ValuePair(val value: Float, val color: Int)

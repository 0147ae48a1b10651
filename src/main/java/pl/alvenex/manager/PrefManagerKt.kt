/*
 * Preference key names shared by callers, each value equal to its name.
 */
@file:JvmName("PrefManagerKt")

package pl.alvenex.manager

const val KEY_SHOW_REPORT_DATE = "KEY_SHOW_REPORT_DATE"
const val KEY_SHOW_CALIBRATION_DATE = "KEY_SHOW_CALIBRATION_DATE"

@file:JvmName("CarBodyManagerKt")

package pl.alvenex.manager

/**
 * Ends with a slash, so relative paths can be appended directly.
 */
const val url1 = "https://models.example/bodyworks/"

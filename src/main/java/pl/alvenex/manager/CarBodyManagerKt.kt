/*
 * Builds the bodyworks endpoint as the configured server URL followed by /bodyworks/.
 */
@file:JvmName("CarBodyManagerKt")

package pl.alvenex.manager

import pl.alvenex.Config

val url1: String
    get() = Config.serverUrl("https://models.example") + "/bodyworks/"

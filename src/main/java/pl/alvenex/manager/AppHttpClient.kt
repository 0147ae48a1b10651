/*
 * Holds one process-wide Ktor HttpClient on the Android engine, configured by
 * HttpClientSetup.instance.
 */
package pl.alvenex.manager

import app.sync.HttpClientSetup
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android

object AppHttpClient {

    val httpClient = HttpClient(Android, HttpClientSetup.instance)

}

/*
 * Intent helpers that read Serializable extras on any API level and open store pages or URLs in a
 * new task. The getPending functions pick PendingIntent flag sets that suit the running SDK.
 */
package pl.alvenex.extensions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.net.toUri
import java.io.Serializable

/**
 * On Android 13 and later this uses the typed overload. Older versions cast the untyped extra,
 * which gives null on a type mismatch.
 */
inline fun <reified T : Serializable> Intent.getSerializable(key: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra(key, T::class.java) else getSerializableExtra(key) as? T

fun Context.openGooglePlayAppPage(packName: String = packageName) {
    val uri = "https://play.google.com/store/apps/details?id=$packName".toUri()

    // If the store app cannot handle the intent, the same link is passed to openUrl, and its
    // result is ignored.
    try { startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = uri
        setPackage("com.android.vending")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }) } catch (e: Exception) {
        openUrl(uri.toString())
    }
}

fun Context.openUrl(link: String): Boolean = try {
    val intent = Intent(Intent.ACTION_VIEW, link.toUri())
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    true
} catch (e: Exception) {
    false
}

/**
 * FLAG_IMMUTABLE is only available from API 23, so it is added only there. The mutable variant
 * adds FLAG_MUTABLE only from API 31.
 */
fun getPendingCurrentFlags(): Int = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
fun getPendingOneShotFlags(): Int = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
fun getPendingMutableOneShotFlags(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT

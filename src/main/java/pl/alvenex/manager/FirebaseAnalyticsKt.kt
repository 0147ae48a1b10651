/*
 * Context extensions that log Firebase Analytics events. addEvent uses the enum's n as the name
 * and adds a "value" string parameter only when one is given; the other two log a name with no
 * parameters.
 */
@file:JvmName("FirebaseAnalyticsKt")

package pl.alvenex.manager

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun Context.addEvent(event: AnalyticsEvents, value: String? = null) {
    val params = Bundle()
    if (value != null) {
        params.putString("value", value)
    }
    FirebaseAnalytics.getInstance(this).logEvent(event.n, params)

}

fun Context.addTextEvent(event: String) {
    FirebaseAnalytics.getInstance(this).logEvent(event, null)
}

fun Context.addViewEvent(event: AnalyticsViewEvents) {
    FirebaseAnalytics.getInstance(this).logEvent(event.n, null)
}

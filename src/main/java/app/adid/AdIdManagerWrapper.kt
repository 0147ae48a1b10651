/*
 * Fetches the advertising ID from a coroutine through a manager obtained once at construction.
 */
package app.adid

import android.content.Context
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.adid.AdId
import androidx.privacysandbox.ads.adservices.adid.AdIdManager

internal class AdIdManagerWrapper(context: Context) {
    /**
     * obtain gives null where the API is unsupported, so construction then throws.
     */
    private val platformManager: AdIdManager = AdIdManager.obtain(context)!!

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_AD_ID")
    suspend fun getAdId(): AdId = platformManager.getAdId()
}

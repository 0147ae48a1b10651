package app.adid

import android.content.Context
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.adid.AdId
import androidx.privacysandbox.ads.adservices.adid.AdIdManager
import executor.AdIdExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Adapts the platform ad ID service to the library's suspend-style AdIdManager.
 */
internal class AdIdManagerWrapper(context: Context) : AdIdManager() {
    private val platformManager: android.adservices.adid.AdIdManager =
        context.getSystemService(android.adservices.adid.AdIdManager::class.java)

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_AD_ID")
    override suspend fun getAdId(): AdId =
        suspendCancellableCoroutine<android.adservices.adid.AdId> { cont ->
            platformManager.getAdId(AdIdExecutor(2), cont.asOutcomeReceiver())
        }.let { platformAdId ->
            AdId(
                adId = platformAdId.adId,
                isLimitAdTrackingEnabled = platformAdId.isLimitAdTrackingEnabled,
            )
        }
}

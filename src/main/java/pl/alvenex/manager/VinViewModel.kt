/*
 * Rations VIN lookups to 50 per calendar day and runs each lookup on the IO dispatcher. The day's
 * count and its start time live in the private "vin" preferences, so the limit survives the view
 * model. Each call updates them first, then hands a holder to VinLookupAction to fill.
 */
package pl.alvenex.manager

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.sync.VinLookupAction
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.model.VinCarInfoResponse

@HiltViewModel
class VinViewModel @Inject constructor(@ApplicationContext context: Context, val apiManager: VINAPIManager) : ViewModel() {

    private val preferences = context.getSharedPreferences("vin", Context.MODE_PRIVATE)


    suspend fun getCarInfo(vin: String): VinCarInfoResponse? {
        val lastTimestamps = preferences.getLong("lastTimestamp", 0)
        val count = preferences.getInt("count", 0)

        // A stored 0 is never today, so the first call ever also takes this reset path.
        if (!DateUtils.isToday(lastTimestamps)) {
            preferences.edit {
                putInt("count", 0)
                putLong("lastTimestamp", System.currentTimeMillis())
            }
        } else {
            preferences.edit {
                putInt("count", count + 1)
            }
        }

        // The count is saved before this check, so a refused call still counts. A day's first call
        // stores 0, so the 51st call sees 50 and throws.
        if (preferences.getInt("count", 0) + 1 > 50)
            throw(VinLimitExceededException())

        // An answer with no data at all raises VinNoDataException.
        val carInfo = Ref.ObjectRef<VinCarInfoResponse?>()

        withContext(Dispatchers.IO) {
            VinLookupAction(carInfo, this@VinViewModel, vin).run()
        }
        return carInfo.element
    }
}

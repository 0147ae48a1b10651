/*
 * Keeps a local list of blocked serial numbers and reports matches through LiveData. getBlocked
 * fetches the list through apiManager and writes it as a JSON string array under "blockedSN" in
 * the private "blocked" preferences. checkSNIsBlocked reads only that cached copy, so it sees
 * nothing until a fetch has stored a list.
 */
package pl.alvenex.blocker

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

@HiltViewModel
class BlockedDevicesViewModel @Inject constructor(
    @ApplicationContext context: Context,
    internal val apiManager: BlockedAPIManager
): ViewModel() {

    val blockedUseCaseLiveData = MutableLiveData<BlockedUseCase>()

    internal val sharedPreferences: SharedPreferences = context.getSharedPreferences("blocked", Context.MODE_PRIVATE)

    internal val json = Json { ignoreUnknownKeys = true }

    sealed class BlockedUseCase {
        data object Idle: BlockedUseCase()
        data object Blocked: BlockedUseCase()
    }

    init {
        blockedUseCaseLiveData.value = BlockedUseCase.Idle
    }

    fun checkSNIsBlocked( serialNumber: Long ): Boolean {
        val stored = sharedPreferences.getString("blockedSN", "[]") ?: "[]"
        val sns = stored.let {
            // Decoding throws if the stored value is not a JSON array of strings; the "[]" default
            // gives an empty list.
            json.decodeFromString(ListSerializer(String.serializer()), it)
        }
        val result = sns.firstOrNull { it.equals(serialNumber.toString(), ignoreCase = true) }
        return if (result != null) {
            // setValue must run on the main thread and notifies active observers at once, so they
            // see Blocked then Idle; inactive observers get only Idle.
            blockedUseCaseLiveData.value = BlockedUseCase.Blocked
            blockedUseCaseLiveData.value = BlockedUseCase.Idle
            true
        } else {
            blockedUseCaseLiveData.value = BlockedUseCase.Idle
            false
        }
    }

    // Fetches the blocked serial numbers and stores them for checkSNIsBlocked
    fun getBlocked(): Job = viewModelScope.launch {
        val response = apiManager.getBlockedDevices()
        // A null list keeps the previous cache, while an empty list replaces it with "[]".
        response.devices?.let {
            sharedPreferences.edit().putString("blockedSN", json.encodeToString(ListSerializer(String.serializer()), it)).apply()
        }
    }
}

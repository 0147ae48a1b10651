/*
 * A process-wide LiveData<Int> singleton, created lazily by get() on the main thread. onActive and
 * onInactive are no-ops, so observers coming and going trigger nothing.
 */
package pl.alvenex.manager

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

class CarViewLiveData private constructor() : MutableLiveData<Int>() {

    @SuppressLint("MissingSuperCall")
    override fun onActive() {
    }

    override fun onInactive() {
    }

    companion object {
        private lateinit var instance: CarViewLiveData

        @MainThread
        fun get(): CarViewLiveData {
            if (!Companion::instance.isInitialized) {
                instance = CarViewLiveData()
            }
            return instance
        }
    }
}

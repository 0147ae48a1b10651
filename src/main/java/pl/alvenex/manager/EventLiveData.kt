package pl.alvenex.manager

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

/**
 * A single shared instance. The lifecycle hooks are empty, so observer changes trigger nothing.
 */
class EventLiveData private constructor() : MutableLiveData<Event>() {

    @SuppressLint("MissingSuperCall")
    override fun onActive() {
    }

    override fun onInactive() {
    }

    companion object {
        private lateinit var instance: EventLiveData

        /**
         * Main thread only, because the lazy initialisation is unsynchronised.
         */
        @MainThread
        fun get(): EventLiveData {
            if (!Companion::instance.isInitialized) {
                instance = EventLiveData()
            }
            return instance
        }
    }
}

/**
 * Sent right after every recognised event, so the shared value falls back to "no command".
 */
val emptyEvent = Event(emptyList(), Action.NONE)

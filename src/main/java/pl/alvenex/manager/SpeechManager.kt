/*
 * Listens to the microphone with the Vosk offline recognizer and turns spoken keywords into Event
 * callbacks. Construction starts unpacking the bundled model; start() runs a SpeechService at
 * once, or sets startPending so the unpack callback starts it later. Each result or partial result
 * is matched against the event list, and a match fires the event, then emptyEvent, then begins a
 * two-second quiet period.
 */
package pl.alvenex.manager

import android.Manifest
import android.content.Context
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService
import org.vosk.android.StorageService
import pl.alvenex.common.Utils
import pl.alvenex.extensions.log

class SpeechManager(
    val context: Context,
    val onEvent: (Event) -> Unit,
    private val events: List<Event> = eventsList
) : RecognitionListener {

    companion object {
        /**
         * Being a getter, this builds a fresh list on each access; the order matters because the
         * first matching keyword wins.
         */
        val eventsList
            get() = listOf(
                    Event(listOf("camera"), Action.WIDGET),
                Event(listOf("new report"), Action.NEW_REPORT),
                Event(listOf("save", "safe"), Action.SAVE),
                Event(listOf("picture", "photo"), Action.PICTURE),
                Event(listOf("gallery"), Action.GALLERY),
                Event(listOf("back"), Action.BACK)
            )
    }

    var model: Model? = null
    private var speechService: SpeechService? = null
    private var lastEventTime = 0L
    var modelReady = false
    var startPending = false

    init {
        StorageService.unpack(
                context,
                "model-en-us",
                "model",
                { unpackedModel ->
                    model = unpackedModel
                    modelReady = true
                    // A start() requested before the model was ready is carried out here, inside
                    // the unpack success callback.
                    if (startPending) {
                        start()
                    }
                },
                { exception ->
                    exception.printStackTrace()
                }
        )
    }

    override fun onResult(hypothesis: String?) {
        handleText(hypothesis)
    }

    override fun onFinalResult(hypothesis: String?) {

    }

    override fun onPartialResult(hypothesis: String?) {
        handleText(hypothesis)
    }

    private fun handleText(text: String?) {
        // Ignore recognition results for a short while after an event was triggered
        if (System.currentTimeMillis() - lastEventTime < 2000) return
        text?.log("SPEECH")
        // Example: "save the photo" fires SAVE, not PICTURE, because SAVE comes earlier in the
        // list and the method returns on the first match.
        for (event in events) {
            for (keyword in event.keywords) {
                if (text != null && text.contains(keyword, ignoreCase = true)) {
                    "New event $keyword".log("SPEECH")
                    onEvent.invoke(event)
                    onEvent.invoke(emptyEvent)
                    lastEventTime = System.currentTimeMillis()
                    return
                }
            }
        }
    }

    override fun onError(e: Exception?) {
        e?.printStackTrace()
    }

    override fun onTimeout() {

    }

    fun start() {
        if (!Utils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) return
        if (!modelReady) {
            startPending = true
            return
        }
        // A live service means listening is already on, so repeated start() calls do nothing.
        if (speechService != null) return
        try {
            val rec = Recognizer(model, 16000.0f)
            val service = SpeechService(rec, 16000.0f)
            speechService = service
            service.startListening(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        speechService?.apply {
            stop()
            shutdown()
        }
        // Clearing the reference lets a later start() build a new service, and clearing
        // startPending keeps the unpack callback from starting one after stop().
        speechService = null
        startPending = false
    }
}

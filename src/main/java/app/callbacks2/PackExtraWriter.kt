/*
 * Serializes the pack to JSON and stores it as a string extra keyed by PointsPack's canonical
 * class name, so the receiver can decode it with the same serializer.
 */
package app.callbacks2

import android.content.Intent
import kotlinx.serialization.json.Json
import pl.alvenex.model.PointsPack

class PackExtraWriter(val pack: PointsPack) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            PointsPack::class.java.canonicalName,
            Json.encodeToString(PointsPack.serializer(), pack)
        )
    }
}

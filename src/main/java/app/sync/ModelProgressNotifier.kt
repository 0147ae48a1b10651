/*
 * Reports a model's download percentage to the progress listener, reading the shared downloaded
 * counter when run is called.
 */
package app.sync

import kotlin.jvm.internal.Ref
import pl.alvenex.manager.CarBodyManager
import pl.alvenex.model.ModelType

class ModelProgressNotifier(
    private val manager: CarBodyManager,
    private val modelType: ModelType,
    private val downloaded: Ref.LongRef,
    private val total: Int
) {
    fun run() {
        // Integer division of a Long truncates, so 512 of 2048 gives 25; total must be nonzero.
        manager.progressListener?.invoke(modelType.name ?: "", (downloaded.element * 100 / total).toInt())
    }
}

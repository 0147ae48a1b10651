/*
 * Sends a model's name with zero progress to the progress listener, using an empty string when the
 * name is null.
 */
package app.sync

import pl.alvenex.manager.CarBodyManager
import pl.alvenex.model.ModelType

class ModelNameNotifier(private val manager: CarBodyManager, private val modelType: ModelType) {
    fun run() {
        manager.progressListener?.invoke(modelType.name ?: "", 0)
    }
}

package pl.alvenex.handlers

import pl.alvenex.model.ModelType
import pl.alvenex.view.SpinnerEditText

/**
 * Result callback of ModelTypesDialog; [kind] 12 shows the picked model type as the selection of
 * the SpinnerEditText given as [target].
 */
class DataChangeHandler(private val kind: Int, private val target: Any) : (ModelType) -> Unit {
    override fun invoke(type: ModelType) {
        when (kind) {
            12 -> (target as SpinnerEditText).selectItem(type)
        }
    }
}

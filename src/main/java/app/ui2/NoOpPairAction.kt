package app.ui2

import pl.alvenex.model.ModelType

/** No-op (String, ModelType) -> Unit callback. */
object NoOpPairAction : (String, ModelType) -> Unit {
    /**
     * Ignores both arguments and has no side effects.
     */
    override fun invoke(text: String, type: ModelType) = Unit
}

/*
 * One function class covers five single-argument callbacks, picked by the kind fixed at
 * construction. Invoke casts the argument, and only kind 3 changes it.
 */
package app.ui2

import kotlinx.serialization.json.JsonBuilder
import pl.alvenex.model.ModelType

/** No-op single-argument callbacks and the JSON configuration block, selected by kind. */
class ConfigLambda(private val kind: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            // Kinds 0, 1, 2 and 4 only cast the argument and drop the result, so a wrongly typed
            // argument throws ClassCastException.
            0 -> arg as ModelType
            1 -> (arg as Number).toInt()
            2 -> (arg as Number).toInt()
            // This makes a Json instance built from the builder skip unknown keys instead of
            // failing on them.
            3 -> (arg as JsonBuilder).ignoreUnknownKeys = true
            else -> (arg as Number).toFloat()
        }
    }

    companion object {
        val MODEL_TYPE_CHECK = ConfigLambda(0)
        val INT_NOOP_A = ConfigLambda(1)
        val INT_NOOP_B = ConfigLambda(2)
        val JSON_CONFIG = ConfigLambda(3)
        val FLOAT_NOOP = ConfigLambda(4)
    }
}

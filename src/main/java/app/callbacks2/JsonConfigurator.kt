/*
 * Produces the configuration lambdas for a JSON builder: index 0 is a no-op, and any other index
 * turns on `ignoreUnknownKeys`.
 */
package app.callbacks2

import kotlinx.serialization.json.JsonBuilder

class JsonConfigurator(
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // accepts a string and ignores it
            }

            else -> {
                val builder = p1 as JsonBuilder
                configure(builder)
            }
        }
    }

    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    /**
     * `JSON_CONFIG_ONE`, `_TWO` and `_THREE` behave identically, since only index 0 differs.
     */
    companion object {
        val STRING_CHECK = JsonConfigurator(0)
        val JSON_CONFIG_ONE = JsonConfigurator(1)
        val JSON_CONFIG_TWO = JsonConfigurator(2)
        val JSON_CONFIG_THREE = JsonConfigurator(3)
    }
}

package pl.alvenex.model

data class Sapl(
    val type: Int,
    val name: String
) {
    /**
     * Text built from this object shows only the name and leaves out type.
     */
    override fun toString(): String = name

    /** Modes 1 and 3 use a thickness value entered for the place (see SaplDialog.refreshViews). */
    val manual: Boolean get() = type == 1 || type == 3
}

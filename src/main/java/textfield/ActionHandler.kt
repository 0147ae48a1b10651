package textfield

/**
 * End icon whose click runs its own action.
 */
fun interface ActionHandler {
    fun handleClick()
}

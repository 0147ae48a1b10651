package app.text

internal class LimitedSubSequenceFunction(
    private val text: CharSequence,
    private val offset: Int,
    private val transform: (CharSequence) -> Any?
) : (Int) -> Any? {
    override fun invoke(start: Int): Any? {
        // Example: start 5, offset 3, length 6 gives end 6. A start past end throws.
        val rawEnd = start + offset
        // An end outside the text (or overflowed) falls back to the text's length
        val end = when {
            rawEnd < 0 -> text.length
            rawEnd > text.length -> text.length
            else -> rawEnd
        }
        return transform(
            text.subSequence(start, end)
        )
    }
}

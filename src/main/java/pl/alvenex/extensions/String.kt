/*
 * String helpers for text direction, reading assets, conditional callbacks and character XOR.
 */
package pl.alvenex.extensions

import android.content.res.AssetManager

fun String?.isRtl(): Boolean {
    this ?: return false
    var dir: Byte
    // The first strongly directional character decides the result: right-to-left returns true and
    // left-to-right returns false. Neutral characters such as digits or spaces are skipped.
    for (i in this.indices) {
        dir = Character.getDirectionality(this[i])
        // RTL character detected
        if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
            return true
        } else if (dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT || dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING || dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE) {
            return false
        }
    }
    return false
}

/**
 * Metoda zwracająca tekst bez zmian; [tag] nie jest używany
 */
fun String.log(tag: String = "LOG") = this

/**
 * Metoda czytająca zawartość Asset'u do tekstu
 */
fun AssetManager.readString(name: String): String = try {
    // Decodes the bytes as UTF-8. A missing asset prints the stack trace and gives an empty
    // string.
    open(name).use { it.readBytes().decodeToString() }
} catch (e: Exception) {
    e.printStackTrace()
    ""
}

infix fun String?.runIf(block: (String) -> Unit){
    if (!isNullOrEmpty()) block(this)
}

/**
 * Characters equal to the key stay unchanged, which avoids producing code zero. XOR with the same
 * key again restores the other characters.
 */
infix fun String.xor(char2xor: Char): String = this.map { char -> if (char == char2xor) char.code else char.code xor char2xor.code }.joinToString("") { it.toChar().toString() }

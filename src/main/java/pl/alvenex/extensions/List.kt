/*
 * Integer median. For [1,2,4,5], the middle values 2 and 4 give 3. An empty list throws.
 */
package pl.alvenex.extensions

fun List<Int>.median(): Int {
    val sorted = sorted()

    return if (sorted.size % 2 == 0){
        (sorted[sorted.size / 2] + sorted[(sorted.size - 1) / 2]) / 2
    } else {
        sorted[sorted.size / 2]
    }
}

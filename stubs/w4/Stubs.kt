// Stand-in for Kotlin's renamed string helpers (outside code): hands on to the stdlib.
package w4

object f_2 {
    @JvmStatic
    fun B0(text: String, delimiter: Char): String = text.substringAfterLast(delimiter)
}

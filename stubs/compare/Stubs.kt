// Stand-in for the renderer's comparator helpers (outside code).
package compare

object Comparators {
    @JvmField
    val reverseOrder: Comparator<Long> = Comparator { a, b -> b.compareTo(a) }
}

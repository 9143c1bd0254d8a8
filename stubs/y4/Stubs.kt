// Stand-in for Kotlin coroutines' delayed-task heap pieces (renamed library code): only the members this project calls.
package y4

class J_2 : app.coroutine.context.MinHeap()

class I_2(@JvmField val a: Long) : Comparable<I_2> {
    @JvmField
    var b: Int = -1

    @JvmField
    var c: J_2? = null

    fun d(heap: J_2?) {
        c = heap
    }

    override fun compareTo(other: I_2): Int = a.compareTo(other.a)
}

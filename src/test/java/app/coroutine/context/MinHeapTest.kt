package app.coroutine.context

import org.junit.Assert.*
import org.junit.Test
import y4.I_2
import y4.J_2

class MinHeapTest {
    @Test
    fun addsAndRemovalsKeepOrderIndicesAndCapacity() {
        val h = J_2()
        val rnd = java.util.Random(7)
        val live = ArrayList<I_2>()
        val caps = ArrayList<Int>()
        fun check() {
            val a = h.heap!!
            val n = MinHeap.SIZE_UPDATER.get(h)
            assertEquals(live.size, n)
            for (i in a.indices) if (i < n) {
                val t = a[i]!!
                assertEquals(i, t.b)
                assertSame(h, t.c)
                assertTrue(a[(i - 1) / 2]!!.a <= t.a)
            } else assertNull(a[i])
        }
        fun add() = live.add(I_2(rnd.nextInt(40).toLong()).also(h::add)).also { check() }
        fun removed(t: I_2) = t.also { live.remove(t); assertEquals(-1, t.b); assertNull(t.c); check() }
        repeat(16) { add(); caps += h.heap!!.size }
        assertEquals(List(4) { 4 } + List(4) { 8 } + List(8) { 16 }, caps)
        repeat(300) {
            if (live.isEmpty() || rnd.nextBoolean()) add()
            else live[rnd.nextInt(live.size)].let { assertSame(it, removed(h.removeAt(it.b))) }
        }
        val rest = live.map { it.a }.sorted()
        assertEquals(rest, rest.map { removed(h.removeAt(0)).a })
    }
}

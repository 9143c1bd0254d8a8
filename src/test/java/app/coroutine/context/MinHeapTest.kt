/*
 * Adds seven items to a heap, removes the one at index 3, then checks that each remaining item's
 * stored index and owner match its slot and that removing from index 0 yields values in ascending
 * order.
 */
package app.coroutine.context

import org.junit.Assert.*
import org.junit.Test
import y4.I_2
import y4.J_2

class MinHeapTest {
    @Test
    fun removalsKeepTheSmallestFirstAndIndicesInStep() {
        val heap = J_2()
        val tasks = listOf(1L, 10, 2, 11, 12, 3, 4).map { I_2(it) }
        for (task in tasks) {
            heap.add(task)
        }
        // The backing array has 8 slots for the 7 items.
        assertEquals(8, heap.heap!!.size)
        assertSame(tasks[3], heap.removeAt(3))
        // The removed item gets index -1 and no owner, and the item with value 4 ends at index 1.
        assertEquals(-1, tasks[3].b)
        assertNull(tasks[3].c)
        assertEquals(1, tasks[6].b)
        for (task in tasks - tasks[3]) {
            assertSame(task, heap.heap!![task.b])
            assertSame(heap, task.c)
        }
        // Removing index 0 six times yields 1, 2, 3, 4, 10 and 12, and slot 0 is left null once
        // the heap is empty.
        assertEquals(listOf(1L, 2, 3, 4, 10, 12), List(6) { heap.removeAt(0).a })
        assertNull(heap.heap!![0])
    }
}

/*
 * Checks that ReaderLineIterator yields lines until readLine gives null, and then keeps reporting
 * that it is exhausted.
 */
package reader

import e4.q_2
import org.junit.Assert.*
import org.junit.Test
import java.io.BufferedReader
import java.io.StringReader

class ReaderLineIteratorTest {
    @Test
    fun yieldsLinesThenStaysExhausted() {
        // readLine hands these out in turn. Any read after the null would return "late", so
        // hasNext staying false shows that reading has stopped.
        val lines = mutableListOf("a", "", null, "late").iterator()
        val iterator = ReaderLineIterator(q_2(object : BufferedReader(StringReader("")) {
            override fun readLine() = lines.next()
        }))
        assertTrue(iterator.hasNext() && iterator.hasNext())
        assertEquals(listOf("a", ""), listOf(iterator.next(), iterator.next()))
        assertFalse(iterator.hasNext() || iterator.hasNext())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
    }
}

package reader

import e4.q_2
import org.junit.Assert.*
import org.junit.Test
import java.io.BufferedReader
import java.io.StringReader

class ReaderLineIteratorTest {
    @Test
    fun yieldsLinesThenStaysExhausted() {
        val lines = mutableListOf("a", "", null, "late").iterator()
        val it = ReaderLineIterator(q_2(object : BufferedReader(StringReader("")) {
            override fun readLine() = lines.next()
        }))
        assertTrue(it.hasNext() && it.hasNext())
        assertEquals(listOf("a", ""), listOf(it.next(), it.next()))
        assertFalse(it.hasNext() || it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }
}

/*
 * Wraps a line source as a Kotlin Iterator: hasNext reads and buffers one line, next hands it out,
 * and after the first null from readLine no more reads happen.
 */
package reader

import e4.q_2

import java.io.BufferedReader
import java.util.NoSuchElementException

/** Iterates over the lines of the holder's reader, reading one line ahead. */
class ReaderLineIterator(
    private val source: q_2,
) : Iterator<String> {
    private var pendingLine: String? = null
    /**
     * Set once readLine returns null, so later hasNext calls do not read again.
     */
    private var exhausted = false

    override fun hasNext(): Boolean {
        if (pendingLine == null && !exhausted) {
            pendingLine = (source.b as BufferedReader).readLine()
            if (pendingLine == null) exhausted = true
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val line = pendingLine
        pendingLine = null
        // Cannot be null here, because hasNext returned true only with a buffered line.
        return line!!
    }
}

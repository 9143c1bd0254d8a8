package app.fabric

import org.junit.Assert.assertEquals
import org.junit.Test

class RunningMedianTest {
    @Test
    fun medianSkipsZerosWhileAverageAndMaxCountThem() {
        val m = RunningMedian()
        assertEquals(0.0, m.median(), 0.0)
        assertEquals(listOf(5.0, 5.0, 3.0, 5.0, 4.0, 4.0), listOf(5L, 0, 2, 9, 4, 1).map { m.add(it); m.median() })
        assertEquals(3.5, m.average, 1e-9)
        assertEquals(9L, m.maxValue)
    }
}

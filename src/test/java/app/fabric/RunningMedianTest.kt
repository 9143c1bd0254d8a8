/*
 * Shows RunningMedian leaving zeros out of the median while the average and maximum include them.
 */
package app.fabric

import org.junit.Assert.assertEquals
import org.junit.Test

class RunningMedianTest {
    @Test
    fun medianSkipsZerosWhileAverageAndMaxCountThem() {
        val median = RunningMedian()
        assertEquals(0.0, median.median(), 0.0)
        val medians = listOf(5L, 0, 2, 9, 4, 1).map {
            median.add(it)
            median.median()
        }
        // After 5, 0, 2, 9, 4, 1 the nonzero values 1, 2, 4, 5, 9 give median 4.0, while the six
        // values average 21 / 6 = 3.5.
        assertEquals(listOf(5.0, 5.0, 3.5, 5.0, 4.5, 4.0), medians)
        assertEquals(3.5, median.average, 1e-9)
        assertEquals(9L, median.maxValue)
    }
}

/*
 * Narrows Clock so that nowNanos is marked with the ClockReading annotation.
 */
package app.clock;

import annotations.ClockReading;

public interface NanoClock extends Clock {
    @Override
    @ClockReading
    long nowNanos();
}

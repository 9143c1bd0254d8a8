package app.clock;

/**
 * Source of the current time in nanoseconds.
 */
public interface Clock {
    long nowNanos();
}

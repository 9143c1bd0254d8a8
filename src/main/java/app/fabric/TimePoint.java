/*
 * Immutable holder for one timestamp, the value FabricCommitPoint keeps for each marker.
 */
package app.fabric;

public final class TimePoint {
    public final long time;

    public TimePoint(long time) {
        this.time = time;
    }
}

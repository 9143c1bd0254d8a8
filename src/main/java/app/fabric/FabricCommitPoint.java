/*
 * Keeps, for one commit number, the time recorded at each ReactMarkerConstants marker. The times
 * sit in an insertion-ordered map of TimePoint values. A lookup for a marker with no entry returns
 * -1 rather than failing.
 */
package app.fabric;

import com.facebook.react.bridge.ReactMarkerConstants;

import java.util.LinkedHashMap;

public final class FabricCommitPoint {
    public final long mCommitNumber;
    public final LinkedHashMap mPoints;

    public FabricCommitPoint(int commitNumber) {
        this.mCommitNumber = commitNumber;
        this.mPoints = new LinkedHashMap();
    }

    public final long getPointTime(ReactMarkerConstants reactMarkerConstants) {
        TimePoint timePoint = (TimePoint) this.mPoints.get(reactMarkerConstants);
        return timePoint != null ? timePoint.time : -1L;
    }

    @Override
    public String toString() {
        return "FabricCommitPoint{mCommitNumber=" + this.mCommitNumber + ", mPoints=" + this.mPoints + "}";
    }
}

package app.fabric;

/**
 * Marker for fabric delegates.
 */
public interface Delegate {
}

/*
 * Implements Delegate without adding or overriding any members.
 */
package app.fabric;

public final class NoOpDelegate implements Delegate {
}

/*
 * Marker type for session listeners.
 */
package app.core;

public interface SessionListener {
}

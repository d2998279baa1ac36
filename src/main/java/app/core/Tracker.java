/*
 * Marker type for trackers.
 */
package app.core;

public interface Tracker {
}

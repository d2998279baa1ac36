/*
 * Marker type for what BaseObserver.onEvent receives.
 */
package app.core;

public interface Notification {
}

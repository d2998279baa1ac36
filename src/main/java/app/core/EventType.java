/*
 * Kinds of event; FlushScheduler queues FLUSH_FRAME events.
 */
package app.core;

public enum EventType {
    USER_PROPERTY, FLUSH_FRAME, ANALYTICS_ERROR
}

/*
 * Lets callers enqueue a flush event on the shared EventDispatcher with one static call.
 */
package app.core;

public final class FlushScheduler {
    // Queues a flush frame, which carries the error count when the pipeline drains.
    public static synchronized void schedule() {
        // The payload is a plain EventPayload, so prepare gives it an empty JSON object; the class
        // lock serialises callers.
        EventDispatcher.getInstance().submit(new Event(new EventPayload()) {
            @Override
            public EventType getType() {
                return EventType.FLUSH_FRAME;
            }
        });
    }
}

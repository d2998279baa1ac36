/*
 * Receives sync events; Subscriber extends it.
 */
package app.visit;

import app.event.SyncEvent;

public interface EventSink {
    void accept(SyncEvent event);
}

/*
 * Creates user property events and submits them to the shared event dispatcher. Each event carries
 * a sequence number from a shared counter and an elapsed-realtime timestamp.
 */
package app.core;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserPropertyEvent extends Event {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static void recordUserProperty(String name, String value, int scope) {
        // A null value becomes an empty list, so the property is sent with no values instead of a
        // null element.
        enqueue(name, value == null ? Collections.emptyList() : Collections.singletonList(value), scope);
    }

    public static void enqueue(String name, List values, int scope) {
        // `incrementAndGet` gives each payload a distinct sequence number across threads, starting
        // at 1. `elapsedRealtime` is unaffected by wall-clock changes.
        EventDispatcher.getInstance().submit(new UserPropertyEvent(new PropertyPayload(counter.incrementAndGet(), SystemClock.elapsedRealtime(), name, values, scope)));
    }

    @Override
    public final EventType getType() {
        return EventType.USER_PROPERTY;
    }

    public UserPropertyEvent(EventPayload payload) {
        super(payload);
    }
}

/*
 * Counts traced tasks that are still open.
 */
package app.trace;

import java.util.concurrent.atomic.AtomicInteger;

public final class Tracing {
    // Counts traced tasks begun and not yet ended; no tracer is attached here, so nothing else is recorded.
    private static final AtomicInteger OPEN = new AtomicInteger();

    public static void beginTask() {
        OPEN.incrementAndGet();
    }

    public static void endTask() {
        // Calls must pair with beginTask; an unmatched endTask drives the count below zero.
        OPEN.decrementAndGet();
    }

    public static int openTasks() {
        return OPEN.get();
    }
}

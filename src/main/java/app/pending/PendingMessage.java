/*
 * One-shot handoff of a payload between threads.
 */
package app.pending;

import java.util.concurrent.CountDownLatch;

// A message a thread waits for: payload is set before signal is released.
public final class PendingMessage {
    public Object payload;
    /**
     * With a count of one, the first countDown releases every waiter, and later calls change
     * nothing.
     */
    public final CountDownLatch signal = new CountDownLatch(1);
}

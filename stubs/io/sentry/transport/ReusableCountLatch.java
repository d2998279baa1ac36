// Stand-in for Sentry's ReusableCountLatch: a count that can go up again after zero; waiters pass at zero.
package io.sentry.transport;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

public final class ReusableCountLatch {
    private final Sync sync;

    public ReusableCountLatch(int initialCount) {
        // A negative start count is accepted here; Sentry's latch throws IllegalArgumentException
        // for it.
        this.sync = new Sync(initialCount);
    }

    public int getCount() {
        return sync.count();
    }

    public void increment() {
        sync.releaseShared(1);
    }

    public void decrement() {
        sync.releaseShared(-1);
    }

    public boolean waitTillZero(long timeout, TimeUnit unit) throws InterruptedException {
        return sync.tryAcquireSharedNanos(1, unit.toNanos(timeout));
    }

    private static final class Sync extends AbstractQueuedSynchronizer {
        Sync(int count) {
            setState(count);
        }

        int count() {
            return getState();
        }

        @Override
        protected int tryAcquireShared(int unused) {
            return getState() == 0 ? 1 : -1;
        }

        // Adds delta to the count (never below zero); waiters are released when it reaches zero.
        @Override
        protected boolean tryReleaseShared(int delta) {
            while (true) {
                int count = getState();
                int next = Math.max(0, count + delta);
                if (compareAndSetState(count, next)) {
                    return next == 0;
                }
            }
        }
    }
}

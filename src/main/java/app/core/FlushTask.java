/*
 * Runnable that records one event with its key, level, extras, flags, source and time range. It
 * then asks `FlushScheduler` to schedule a flush.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class FlushTask extends SafeRunnable {
    public final long endTime;
    public final boolean enabled;
    public final Map extras;
    public final String key;
    public final int level;
    public final boolean persistent;
    public final String source;
    public final long startTime;

    public FlushTask(String key, int level, HashMap extras, boolean enabled, boolean persistent, String source, long startTime, long endTime) {
        this.key = key;
        this.level = level;
        this.extras = extras;
        this.enabled = enabled;
        this.persistent = persistent;
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        EventRecorder.record(this.key, this.level, this.extras, this.enabled, this.persistent, this.source, this.startTime, this.endTime);
        // Whenever extras are present, `schedule()` runs whatever the two flags are.
        if (!this.extras.isEmpty()) {
            if (this.enabled) {
                if (this.persistent) {
                    FlushScheduler.schedule();
                    return;
                } else {
                    FlushScheduler.schedule();
                    return;
                }
            } else {
                FlushScheduler.schedule();
                return;
            }
        }
        // With empty extras, the enabled-and-persistent case is the only one that does not call
        // `schedule()`.
        if (this.enabled && this.persistent) {
            // Only acquires and releases the scheduler lock
            synchronized (FlushScheduler.class) {
            }
        } else if (this.enabled) {
            FlushScheduler.schedule();
        } else {
            FlushScheduler.schedule();
        }
    }
}

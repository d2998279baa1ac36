/*
 * Collects Runnables from any thread and runs them on whichever thread calls flush.
 */
package work;

import java.util.ArrayDeque;

public final class WorkQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    // Runs the held tasks in the order they were added, including any added while flushing.
    public void flush() {
        Runnable task;
        // The lock is held only while one task is taken, not while it runs. So a running task can
        // call add without deadlock, and that new task runs in the same flush.
        while ((task = poll()) != null) {
            task.run();
        }
    }

    private synchronized Runnable poll() {
        return tasks.poll();
    }
}

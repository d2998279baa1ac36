/*
 * Holds two volatile flags, finished and cancelled, so a write on one thread is seen by reads on
 * others.
 */
package tasks;

public class ScheduledTask {
    public volatile boolean finished;
    public volatile boolean cancelled;
}

/*
 * Queues events and sorts each dispatched one into outgoing as its drop strategy decides.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class EventPipeline {
    public static int defaultStage;
    /**
     * Read when the pipeline is created, so a later change to defaultStage leaves existing
     * pipelines as they are.
     */
    public int stage = defaultStage;
    public final ConcurrentLinkedQueue<Event> pending = new ConcurrentLinkedQueue<>();
    public final DropStrategy dropStrategy = new DropPolicy();
    // Events kept for sending, and the payloads their tasks add.
    public final List<Object> outgoing = new ArrayList<>();

    // A new run starts the error count over.
    public void start() {
        this.dropStrategy.reset();
    }

    public void dispatch(Event event) {
        io.sentry.PairHolder decision = this.dropStrategy.selectDropPolicy(event);
        if (decision.first != DropMode.DROP) {
            this.outgoing.add(event);
        }
        // The task runs whether or not the event was dropped; a kept event with a task yields
        // [event, payload], and a dropped one yields only [payload].
        if (decision.second != null) {
            ((PayloadTask) decision.second).run(this);
        }
    }
}

/*
 * Process-wide holder of one EventPipeline into which events are queued.
 */
package app.core;

public final class EventDispatcher extends PipelineHolder {
    private static EventDispatcher instance;

    public static synchronized EventDispatcher getInstance() {
        // Created on the first call; the class lock makes concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void submit(Event event) {
        // pending is a concurrent queue, so any thread may submit; submit only enqueues and never
        // calls dispatch.
        this.pipeline.pending.add(event);
    }
}

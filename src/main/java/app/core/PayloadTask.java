/*
 * A payload with a kind that, when run, is appended to a pipeline's outgoing list.
 */
package app.core;

public final class PayloadTask {
    public final Object payload;
    public final int kind;

    public PayloadTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    public void run(EventPipeline pipeline) {
        pipeline.outgoing.add(this.payload);
    }
}

/*
 * Limits how many non-uncaught analytics error events pass through, using a counter that `reset`
 * clears. The current count is reported when a flush frame arrives.
 */
package app.core;

public final class DropPolicy implements DropStrategy {
    public int count;

    @Override
    public final void reset() {
        this.count = 0;
    }

    @Override
    public final io.sentry.PairHolder selectDropPolicy(Event event) {
        if (event.getType().equals(EventType.FLUSH_FRAME)) {
            // Flush frames are never dropped and carry the current error count in their payload.
            return new io.sentry.PairHolder(DropMode.DO_NOT_DROP, new PayloadTask(new IntPayload(this.count, 1), 7), 6);
        } else if (!event.getType().equals(EventType.ANALYTICS_ERROR)) {
            return DropStrategy.PASS;
        } else {
            // Errors whose kind is "uncaught" always pass and are not counted.
            if ("uncaught".equals(((ErrorPayload) event.payload).kind)) {
                return DropStrategy.PASS;
            }
            int previous = this.count;
            this.count = previous + 1;
            // Example: the 50th counted error sees previous 49 and passes, while the 51st sees 50
            // and is dropped. The counter keeps growing after that point.
            if (previous >= 50) {
                return DropStrategy.DROP;
            }
            return DropStrategy.PASS;
        }
    }
}

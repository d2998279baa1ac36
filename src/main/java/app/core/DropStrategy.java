/*
 * Decides for each event whether EventPipeline keeps it and which PayloadTask, if any, runs; PASS
 * and DROP carry no task.
 */
package app.core;

public interface DropStrategy {
    io.sentry.PairHolder PASS = new io.sentry.PairHolder(DropMode.DO_NOT_DROP, null, 6);
    io.sentry.PairHolder DROP = new io.sentry.PairHolder(DropMode.DROP, null, 6);

    io.sentry.PairHolder selectDropPolicy(Event event);

    void reset();
}

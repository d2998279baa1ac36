package app.core;

public interface DropStrategy {
    io.sentry.n3_2 PASS = new io.sentry.n3_2(DropMode.DO_NOT_DROP, null, 6);
    io.sentry.n3_2 DROP = new io.sentry.n3_2(DropMode.DROP, null, 6);

    io.sentry.n3_2 selectDropPolicy(Event event);

    void reset();
}

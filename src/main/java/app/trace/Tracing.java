package app.trace;

public final class Tracing {
    // Marks the start of a traced task; no tracer is attached here, so it records nothing.
    public static void beginTask() {
    }
}

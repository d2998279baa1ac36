package app.listen;

// A listener registered with a SyncRepository for the events at a path.
public interface Subscriber extends app.visit.EventSink {
}

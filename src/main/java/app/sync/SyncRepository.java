/*
 * Registers subscribers by path and passes each sync event to those registered at exactly its
 * path.
 */
package app.sync;

import app.event.SyncEvent;
import app.listen.Subscriber;
import connection.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SyncRepository extends database.Repository {
    // Listeners by the path they were registered at.
    private final Map<String, List<Subscriber>> listeners = new HashMap<>();

    public SyncRepository(Connection connection) {
        super(connection);
    }

    public void register(NodePath path, Subscriber listener) {
        // Keyed by path text, so separate NodePath objects with the same text share one list;
        // registering a listener twice means two deliveries.
        listeners.computeIfAbsent(path.path, k -> new ArrayList<>()).add(listener);
    }

    public void dispatch(SyncEvent event) {
        // With no listeners at the path the loop does nothing; ancestors and children of the path
        // are not notified.
        for (Subscriber listener : listeners.getOrDefault(event.path.path, List.of())) {
            listener.accept(event);
        }
    }
}

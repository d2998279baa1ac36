/*
 * Tracks the tags of filtered queries listened to over a connection, and maps each query to the
 * spec that is actually listened for.
 */
package app.sync;

import app.query.QuerySpec;
import connection.Connection;
import java.util.HashMap;
import java.util.Map;

public final class ListenerTree {
    public final Connection listenBackend;
    // Tags of the filtered queries being listened to.
    public final Map<QuerySpec, Long> tags = new HashMap<>();

    public ListenerTree(Connection listenBackend) {
        this.listenBackend = listenBackend;
    }

    // A query that loads all data is listened to as the plain query at its path.
    public static QuerySpec listeningSpec(QuerySpec query) {
        // A new spec is made on each call; QuerySpec compares by identity, so it never matches a
        // stored tags key.
        return query.loadsAllData() ? new QuerySpec(query.path, Map.of()) : query;
    }

    public void removeTags(QuerySpec query) {
        // Removes only an entry stored under this very instance.
        tags.remove(query);
    }
}

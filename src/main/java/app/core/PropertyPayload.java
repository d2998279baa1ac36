/*
 * Event payload for a named property: id, timestamp, values and scope.
 */
package app.core;

import java.util.List;

public final class PropertyPayload extends EventPayload {
    public final int id;
    public final long timestamp;
    public final String name;
    public final List values;
    public final int scope;

    public PropertyPayload(int id, long timestamp, String name, List values, int scope) {
        this.id = id;
        this.timestamp = timestamp;
        this.name = name;
        // Stored as given, not copied, so later changes to the caller's list show here.
        this.values = values;
        this.scope = scope;
    }
}

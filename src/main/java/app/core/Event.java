/*
 * Base of queued events: pairs a payload with a type and caches the payload's JSON.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event {
    public final EventPayload payload;
    public JSONObject json;

    public Event(EventPayload payload) {
        this.payload = payload;
    }

    public abstract EventType getType();

    // Builds the JSON the event goes out with.
    public final void prepare() {
        try {
            // json stays null until prepare has run; a second call rebuilds it from the payload.
            this.json = this.payload.toJson();
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no throws clause; the JSONException is kept as
            // the cause.
            throw new IllegalStateException(e);
        }
    }
}

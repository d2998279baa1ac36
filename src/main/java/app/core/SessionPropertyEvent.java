/*
 * Event payload for one session property, serialized as a name/value pair added to the base
 * payload's JSON.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPropertyEvent extends EventPayload {
    public final String name;
    public final String value;

    public SessionPropertyEvent(String name, String value) {
        // Null name or value becomes an empty string, so `toJson` always writes both keys.
        this.name = name == null ? "" : name;
        this.value = value == null ? "" : value;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.session.property.param.name", this.name);
        json.put("fl.session.property.param.value", this.value);
        return json;
    }
}

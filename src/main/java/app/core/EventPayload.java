package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}

/*
 * Converts between Java values and UTF-8 JSON bytes, and builds method calls and success replies
 * on top of that conversion. MethodChannel uses encodeMethodCall and decodeMethodCall for requests
 * and encodeSuccessEnvelope for answers. Null maps to null in both directions, with no bytes
 * produced.
 */
package messaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

// JSON as UTF-8 text; a call is {"method": name, "args": arguments}, a success the array [result].
public final class JsonMethodCodec implements MessageCodec {
    public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        // Wrapped in an array so a bare string or number is written as JSON too, then unwrapped.
        String json = new JSONArray().put(JSONObject.wrap(message)).toString();
        // Dropping the first and last character removes the wrapping brackets: the string hi
        // becomes ["hi"], then "hi", which is sent as bytes.
        return ByteBuffer.wrap(json.substring(1, json.length() - 1).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        try {
            // nextValue reads only the first JSON value, so text after it is not checked; a
            // string, number, boolean, JSONObject or JSONArray can come back.
            return new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", call.method);
        map.put("args", call.arguments);
        return encodeMessage(map);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        // A message that is not a JSON object makes this cast throw ClassCastException.
        JSONObject map = (JSONObject) decodeMessage(message);
        // A missing method name becomes an empty string through optString, and missing or
        // JSON-null args become null, so a call sent with null arguments arrives with null.
        return new MethodCall(map.optString("method"), map.isNull("args") ? null : map.opt("args"));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A result of 5 becomes the array [5]; encodeMessage wraps that again as [[5]] and strips
        // it back to [5]. A null result becomes [null].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }
}

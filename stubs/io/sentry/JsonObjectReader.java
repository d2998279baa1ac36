// Stand-in for Sentry's JSON object reader: reads JSON text through the vendored Gson JsonReader (mode 0).
package io.sentry;

import com.google.gson.stream.JsonToken;
import io.sentry.vendor.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

public final class JsonObjectReader {
    // Mode 0: state is the JsonReader.
    public int mode;
    public Object state;

    public JsonObjectReader(Reader reader) {
        this.state = new JsonReader(reader);
    }

    // Runs a Gson call, with its IOException unchecked.
    public static <T> T io(Callable<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new UncheckedIOException((IOException) e);
        }
    }

    JsonReader in() {
        return (JsonReader) state;
    }

    /**
     * Sentry's JsonObjectReader declares IOException on its reading calls; here they throw it
     * unchecked.
     */
    public JsonToken peek() {
        return io(in()::peek);
    }

    public void beginArray() {
        io(() -> { in().beginArray(); return null; });
    }

    public void beginObject() {
        io(() -> { in().beginObject(); return null; });
    }

    public void endObject() {
        io(() -> { in().endObject(); return null; });
    }

    public String nextName() {
        return io(in()::nextName);
    }

    public void nextNull() {
        io(() -> { in().nextNull(); return null; });
    }
}

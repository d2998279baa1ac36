// Stand-in for Sentry's vendored Gson JsonReader: Gson's reader, with endArray unchecked.
package io.sentry.vendor.gson.stream;

import java.io.Reader;

public final class JsonReader extends com.google.gson.stream.JsonReader {
    public JsonReader(Reader in) {
        super(in);
    }

    @Override
    public void endArray() {
        io.sentry.JsonObjectReader.io(() -> {
            super.endArray();
            return null;
        });
    }
}

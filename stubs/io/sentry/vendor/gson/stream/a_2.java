// Stand-in for Sentry's vendored Gson JsonReader: Gson's reader, with F() ending an array.
package io.sentry.vendor.gson.stream;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public final class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    public void F() {
        io.sentry.i1_2.io(() -> {
            endArray();
            return null;
        });
    }
}

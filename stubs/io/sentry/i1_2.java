// Stand-in for Sentry's JSON object reader: reads JSON text through the Gson reader a_2 (mode 0).
package io.sentry;

import com.google.gson.stream.JsonToken;
import io.sentry.vendor.gson.stream.a_2;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

public final class i1_2 {
    // Mode 0: b is the a_2 reader.
    public int a;
    public Object b;

    public i1_2(Reader reader) {
        this.b = new a_2(reader);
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

    a_2 in() {
        return (a_2) b;
    }

    public JsonToken u0() {
        return io(in()::peek);
    }

    public void g() {
        io(() -> { in().beginArray(); return null; });
    }

    public void h() {
        io(() -> { in().beginObject(); return null; });
    }

    public void B() {
        io(() -> { in().endObject(); return null; });
    }

    public String l0() {
        return io(in()::nextName);
    }

    public void m0() {
        io(() -> { in().nextNull(); return null; });
    }
}

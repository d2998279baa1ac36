// Stand-in for Sentry's value source: the reader's next string (kind 0) or boolean (kind 1).
package io.sentry;

public final class ReaderValue implements NextValue {
    private final JsonObjectReader reader;
    private final int kind;

    public ReaderValue(JsonObjectReader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public Object nextValue() {
        return JsonObjectReader.io(kind == 0 ? reader.in()::nextString : reader.in()::nextBoolean);
    }
}

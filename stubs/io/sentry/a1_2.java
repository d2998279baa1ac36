// Stand-in for Sentry's value source: the reader's next string (kind 0) or boolean (kind 1).
package io.sentry;

public final class a1_2 implements c1_2 {
    private final i1_2 reader;
    private final int kind;

    public a1_2(i1_2 reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public Object d() {
        return i1_2.io(kind == 0 ? reader.in()::nextString : reader.in()::nextBoolean);
    }
}

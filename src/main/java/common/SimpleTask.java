package common;

import io.sentry.c1_2;

// Kind 27 is the value source of a JSON null: it gives null.
public final class SimpleTask implements c1_2 {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object d() {
        return null;
    }
}

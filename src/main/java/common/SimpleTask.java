/*
 * A NextValue that always gives null, whatever kind it was built with.
 */
package common;

import io.sentry.NextValue;

// Kind 27 is the value source of a JSON null: it gives null.
public final class SimpleTask implements NextValue {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object nextValue() {
        return null;
    }
}

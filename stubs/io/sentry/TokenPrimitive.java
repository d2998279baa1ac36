// Stand-in for Sentry's primitive token: a top-level string, number or boolean.
package io.sentry;

public final class TokenPrimitive implements Token {
    private final Object value;

    public TokenPrimitive(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}

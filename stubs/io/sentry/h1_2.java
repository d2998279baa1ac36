// Stand-in for Sentry's primitive token: a top-level string, number or boolean.
package io.sentry;

public final class h1_2 implements d1_2 {
    private final Object value;

    public h1_2(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}

// Stand-in for Sentry's name token: a member name waiting for its value.
package io.sentry;

public final class g1_2 implements d1_2 {
    public final String a;

    public g1_2(String a) {
        this.a = a;
    }

    @Override
    public Object getValue() {
        return a;
    }
}

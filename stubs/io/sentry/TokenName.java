// Stand-in for Sentry's name token: a member name waiting for its value.
package io.sentry;

public final class TokenName implements Token {
    public final String value;

    public TokenName(String value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}

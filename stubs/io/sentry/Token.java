// Stand-in for Sentry's reader token: one entry of the token stack, with the value it holds.
package io.sentry;

public interface Token {
    Object getValue();
}

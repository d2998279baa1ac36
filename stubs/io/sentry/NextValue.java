// Stand-in for Sentry's value source: gives the next value read.
package io.sentry;

public interface NextValue {
    Object nextValue();
}

// Stand-in for Sentry's value source: gives the next value read.
package io.sentry;

public interface c1_2 {
    Object d();
}

// Stand-in for Sentry's shared instance that ContextHolder kind 23 hands to c0_2 (only constructed).
package io.sentry;

public final class r1_2 {
    public static final r1_2 a = new r1_2();
}

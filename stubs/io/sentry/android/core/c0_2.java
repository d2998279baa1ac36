// Stand-in for Sentry Android's wrapper that ContextHolder kind 23 holds (only constructed).
package io.sentry.android.core;

import io.sentry.r1_2;

public final class c0_2 {
    public c0_2(r1_2 a) {
    }
}

// Stand-in for Sentry's options object held by TypedHolder kind 27 (only constructed).
package io.sentry;

public final class k4_2 {
}

// Stand-in for Sentry's SentryStackFrame: one frame of a reported stack trace.
package io.sentry.protocol;

public final class SentryStackFrame {
}

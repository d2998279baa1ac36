// Stand-in for Sentry's SentryLevel: the log levels used here.
package io.sentry;

public enum SentryLevel {
    /**
     * Sentry also defines DEBUG, WARNING and FATAL.
     */
    INFO,
    ERROR
}

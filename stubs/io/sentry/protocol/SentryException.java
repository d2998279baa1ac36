// Stand-in for Sentry's SentryException: the report of one exception.
package io.sentry.protocol;

public final class SentryException {
    public String type;
    public String module;
    public String value;
    public Long threadId;
    public Mechanism mechanism;
    public SentryStackTrace stacktrace;
}

// Stand-in for Sentry's SentryStackTrace: the frames of a reported exception and its snapshot flag.
package io.sentry.protocol;

import java.util.List;

public final class SentryStackTrace {
    public final List<SentryStackFrame> frames;
    public Boolean snapshot;

    public SentryStackTrace(List<SentryStackFrame> frames) {
        this.frames = frames;
    }
}

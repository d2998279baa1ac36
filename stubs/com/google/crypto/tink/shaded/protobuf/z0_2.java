// Stand-in for a shaded protobuf helper of Tink: names error codes, checks a position, releases a signal.
package com.google.crypto.tink.shaded.protobuf;

import java.util.concurrent.CountDownLatch;

public final class z0_2 {
    // Names the codes that app.core.ErrorInfo defines.
    public static String errorName(int code) {
        switch (code) {
            case 1:
                return "CHANNEL_ERROR";
            case 2:
                return "NETWORK_ERROR";
            default:
                return "UNKNOWN";
        }
    }

    // A position is counted from 1; zero marks a missing one.
    public static void checkPosition(int position) {
        if (position == 0) {
            throw null;
        }
    }

    public static void release(CountDownLatch signal) {
        signal.countDown();
    }
}

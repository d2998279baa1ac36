/*
 * Writes messages, and errors with their stack traces, to the Android log under the tag DebugLog.
 */
package app.core;

import android.util.Log;

// Levels are android.util.Log priorities.
public final class DebugLog {
    static final String TAG = "DebugLog";

    public static void logMessage(int level, String message) {
        Log.println(level, TAG, message);
    }

    public static void logError(int level, String message, Throwable error) {
        // The stack trace follows the message on a new line within one log entry.
        Log.println(level, TAG, message + '\n' + Log.getStackTraceString(error));
    }
}

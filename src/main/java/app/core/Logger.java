/*
 * Writes a message to the Android log at the given priority under the tag Logger.
 */
package app.core;

import android.util.Log;

public final class Logger {
    public static void log(int priority, String message) {
        Log.println(priority, "Logger", message);
    }
}

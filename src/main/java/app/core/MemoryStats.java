/*
 * Reads system memory figures into one shared MemoryInfo object.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryStats {
    private static ActivityManager.MemoryInfo info;

    // Creates the MemoryInfo that memoryInfo fills.
    public static synchronized void ensureInitialized() {
        if (info == null) {
            info = new ActivityManager.MemoryInfo();
        }
    }

    /**
     * ensureInitialized must have run first; every call returns the same object refilled in place,
     * so an earlier caller's figures change too.
     */
    public static synchronized ActivityManager.MemoryInfo memoryInfo(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}

/*
 * Keeps callbacks per instance and, in a static field, the dashboard session last opened.
 */
package app.core;

import app.privacy.DashboardSession;

public final class PrivacyManager {
    // The session whose dashboard is showing; the vendor's dashboard page itself is not part of this project.
    public static DashboardSession current;
    public final Object callbacks;

    public PrivacyManager(Object callbacks) {
        this.callbacks = callbacks;
    }

    public static void open(DashboardSession session) {
        // Each open replaces the previous session; nothing here clears it.
        current = session;
    }
}

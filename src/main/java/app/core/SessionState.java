/*
 * Observer state whose readiness depends on both an atomic flag and loaded settings.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionState extends BaseObserver {
    public AtomicBoolean ready;
    public Settings settings;
    public storage.Store store;
    public Tracker tracker;
    public SessionListener listener;

    @Override
    public final void onEvent(Notification notification) {
        super.onEvent(notification);
    }

    public final boolean isReady() {
        Settings current = this.settings;
        // True only when the flag is set and settings exist with at least one value. Example: flag
        // true but an empty values collection returns false.
        return this.ready.get() && (current != null && current.values != null && current.values.size() > 0);
    }
}

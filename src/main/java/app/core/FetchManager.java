/*
 * Shared state of a config fetch: progress flags, per-key states, the last status and the
 * listeners to notify.
 */
package app.core;

import android.os.Handler;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class FetchManager {
    /**
     * Volatile, so a flag set on one thread is seen by others without locking.
     */
    public volatile boolean fetching;
    public volatile boolean fetched;
    /**
     * ConfigKey does not override equals, so a lookup needs the same key instance.
     */
    public final Map<ConfigKey, Pair<Boolean, Boolean>> keyStates = new HashMap<>();
    // Nothing fetched yet counts as the lowest rank.
    public FetchStatus status = FetchStatus.Fail;
    // FetchListener -> Pair<?, WeakReference<Handler>>, raw as onFetchResult reads it.
    public final Map listeners = new HashMap();
    public final Handler mainHandler;

    public FetchManager(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}

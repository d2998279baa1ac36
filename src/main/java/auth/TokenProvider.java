/*
 * Supplies tokens to a callback, optionally forcing a refresh, and registers change listeners with
 * an executor.
 */
package auth;

import database.TokenCallback;
import database.TokenChangeListener;

public interface TokenProvider {
    void requestToken(boolean forceRefresh, TokenCallback callback);

    void addTokenChangeListener(TokenExecutor executor, TokenChangeListener listener);
}

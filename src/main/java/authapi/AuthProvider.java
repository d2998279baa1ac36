/*
 * Gives access tokens as Tasks and registers token change listeners.
 */
package authapi;

import com.google.android.gms.tasks.Task;
import database.TokenChangeListener;

public interface AuthProvider {
    Task<String> getAccessToken(boolean forceRefresh);

    void addTokenListener(TokenChangeListener listener);
}

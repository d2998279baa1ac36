/*
 * Adapts FirebaseAuth to AuthProvider by reading its current token and adding listeners to its
 * list.
 */
package authimpl;

import authapi.AuthProvider;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import database.TokenChangeListener;

public final class AuthProviderImpl implements AuthProvider {
    private final FirebaseAuth auth;

    public AuthProviderImpl(FirebaseAuth auth) {
        this.auth = auth;
    }

    // The signed-in user's token; with no one signed in the task fails.
    @Override
    public Task<String> getAccessToken(boolean forceRefresh) {
        // Both tasks are already complete when returned, so continuations run without waiting.
        return auth.token != null ? Tasks.forResult(auth.token) : Tasks.forException(new IllegalStateException("No user is signed in"));
    }

    @Override
    public void addTokenListener(TokenChangeListener listener) {
        // The list gets a new adapter object that wraps listener, not listener itself.
        auth.listeners.add(listener::onTokenChange);
    }
}

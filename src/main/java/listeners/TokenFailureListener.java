/*
 * Adapts a task failure to TokenCallback: onFailure passes the exception unchanged to
 * callback.onError, with no wrapping or filtering.
 */
package listeners;

import com.google.android.gms.tasks.OnFailureListener;
import database.TokenCallback;

public final class TokenFailureListener implements OnFailureListener {
    private final TokenCallback callback;

    public TokenFailureListener(TokenCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onError(exception);
    }
}

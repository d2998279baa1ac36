/*
 * Adapts a task success that carries a String token to TokenCallback, passing the token unchanged,
 * null included, to callback.onSuccess.
 */
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import database.TokenCallback;

public final class TokenSuccessListener implements OnSuccessListener<String> {
    private final TokenCallback callback;

    public TokenSuccessListener(TokenCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        callback.onSuccess(token);
    }
}

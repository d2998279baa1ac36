/*
 * Connects an auth provider's token changes to a database-side TokenChangeListener. Each call to
 * accept subscribes to the provider it is given. Every token the provider reports after that is
 * wrapped in a task and passed to executor.execute, so onTokenChange runs however that executor
 * schedules it.
 */
package listeners;

import auth.TokenExecutor;
import authapi.AuthProvider;
import database.TokenChangeListener;
import java.util.function.Consumer;

// Once the auth provider comes, registers the listener with it, told on the executor.
public final class TokenChangeRegistration implements Consumer<AuthProvider> {
    private final TokenExecutor executor;
    private final TokenChangeListener listener;

    public TokenChangeRegistration(TokenExecutor executor, TokenChangeListener listener, int unused) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(AuthProvider provider) {
        provider.addTokenListener(token -> executor.execute(() -> listener.onTokenChange(token)));
    }
}

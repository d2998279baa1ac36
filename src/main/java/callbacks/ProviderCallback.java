/*
 * Stores each AuthProvider it receives into the AtomicReference held in a PairHolder's second
 * field.
 */
package callbacks;

import authapi.AuthProvider;
import io.sentry.PairHolder;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class ProviderCallback implements Consumer<AuthProvider> {
    private final PairHolder tokenProvider;

    public ProviderCallback(PairHolder tokenProvider, int unused) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * The last provider accepted wins; second must hold an AtomicReference, or the cast throws
     * ClassCastException.
     */
    @Override
    public void accept(AuthProvider provider) {
        ((AtomicReference<AuthProvider>) tokenProvider.second).set(provider);
    }
}

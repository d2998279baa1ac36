package callbacks;

import authapi.AuthProvider;
import io.sentry.n3_2;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class ProviderCallback implements Consumer<AuthProvider> {
    private final n3_2 tokenProvider;

    public ProviderCallback(n3_2 tokenProvider, int unused) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void accept(AuthProvider provider) {
        ((AtomicReference<AuthProvider>) tokenProvider.second).set(provider);
    }
}

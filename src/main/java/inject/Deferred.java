package inject;

import java.util.function.Consumer;

public interface Deferred<T> {
    void whenAvailable(Consumer<T> handler);
}

package components;

import inject.Deferred;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Handlers that come before the value wait for set(); later ones get it at once.
public final class OptionalProvider<T> implements Deferred<T> {
    private T value;
    private final List<Consumer<T>> waiting = new ArrayList<>();

    @Override
    public synchronized void whenAvailable(Consumer<T> handler) {
        if (value == null) {
            waiting.add(handler);
        } else {
            handler.accept(value);
        }
    }

    public synchronized void set(T value) {
        this.value = value;
        waiting.forEach(handler -> handler.accept(value));
        waiting.clear();
    }
}

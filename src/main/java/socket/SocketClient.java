/*
 * Decodes text frames as UTF-8 and hands each string to the onMessage callback supplied at
 * construction.
 */
package socket;

import frames.Frame;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SocketClient {
    public final Executor executor;
    private final Consumer<String> onMessage;

    public SocketClient(Executor executor, Consumer<String> onMessage) {
        this.executor = executor;
        this.onMessage = onMessage;
    }

    // A text frame becomes a message.
    public void onFrame(Frame frame) {
        // Frames with any other opcode are ignored without calling onMessage, and nothing is
        // reported.
        if (frame.opcode == 1) {
            onMessage.accept(new String(frame.payload, StandardCharsets.UTF_8));
        }
    }
}

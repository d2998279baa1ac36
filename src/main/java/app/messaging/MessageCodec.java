/*
 * Turns a byte buffer message into a String.
 */
package app.messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class MessageCodec {
    // A message is UTF-8 text; no buffer gives null.
    public static String decode(ByteBuffer message) {
        // Decoding reads the buffer from position to limit and leaves it consumed; malformed bytes
        // become replacement characters.
        return message == null ? null : StandardCharsets.UTF_8.decode(message).toString();
    }
}

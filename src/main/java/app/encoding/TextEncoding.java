/*
 * Shared encoder that writes bytes as text.
 */
package app.encoding;

import java.util.Base64;

// Base64 text for bytes, with padding.
public final class TextEncoding {
    public static final TextEncoding STANDARD = new TextEncoding();

    public String encode(byte[] bytes) {
        // Every 3 bytes become 4 characters; a single byte gives two characters followed by two =
        // signs.
        return Base64.getEncoder().encodeToString(bytes);
    }
}

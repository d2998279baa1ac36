/*
 * Bundled query message with a text wire form that toByteArray writes and parseFrom reads back.
 */
package bundleproto;

import java.nio.charset.StandardCharsets;

// The parent path, the collection id queried under it and the limit type; as bytes, their text on three lines.
public final class BundledQueryMessage {
    public final String parent;
    public final String structuredQuery;
    public final LimitType limitType;

    BundledQueryMessage(String parent, String structuredQuery, LimitType limitType) {
        this.parent = parent;
        this.structuredQuery = structuredQuery;
        this.limitType = limitType;
    }

    public static BundledQueryBuilder newBuilder() {
        return new BundledQueryBuilder();
    }

    public byte[] toByteArray() {
        // Parent a/b, query c and FIRST give the UTF-8 bytes of a/b, c and FIRST joined by
        // newlines; a null parent or query is written as the text null.
        return String.join("\n", parent, structuredQuery, limitType.name()).getBytes(StandardCharsets.UTF_8);
    }

    public static BundledQueryMessage parseFrom(byte[] data) {
        // The round trip holds only if parent and query contain no newline; fewer than three lines
        // throws ArrayIndexOutOfBoundsException, and an unknown limit name throws
        // IllegalArgumentException.
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\n", -1);
        return new BundledQueryMessage(lines[0], lines[1], LimitType.valueOf(lines[2]));
    }
}

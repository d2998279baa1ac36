/*
 * Holds a byte array that copyOf cloned from the caller's, so later writes to the caller's array
 * do not show in data.
 */
package app.bytes;

public final class ImmutableBytes {
    public final byte[] data;

    private ImmutableBytes(byte[] data) {
        this.data = data;
    }

    public static ImmutableBytes copyOf(byte[] bytes) {
        return new ImmutableBytes(bytes.clone());
    }
}

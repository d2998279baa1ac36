/*
 * Returns its argument unchanged, or throws a NullPointerException carrying the given message when
 * the argument is null.
 */
package objects;

public final class NullChecks {
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

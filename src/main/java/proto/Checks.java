/*
 * Forwards to NullChecks.requireNonNull, so a null value throws a NullPointerException whose
 * message is the given name.
 */
package proto;

public final class Checks {
    public static <T> T checkNotNull(T value, String name) {
        return objects.NullChecks.requireNonNull(value, name);
    }
}

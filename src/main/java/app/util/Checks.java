/*
 * Helpers that fail with an AssertionError or check a value for null.
 */
package app.util;

public final class Checks {
    public static AssertionError fail(String format, Object... args) {
        // Always throws; the return type lets a caller write throw Checks.fail(...) where a value
        // is expected.
        throw new AssertionError(String.format(format, args));
    }

    public static <T> T notNull(T value) {
        return objects.NullChecks.requireNonNull(value, null);
    }
}

/*
 * Assertion helpers that throw AssertionError on a false condition and check values for null.
 */
package checks;

public final class Assert {
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            // The message follows the prefix INTERNAL ASSERTION FAILED and a colon.
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }

    public static <T> T checkNotNull(T value) {
        return objects.NullChecks.requireNonNull(value, "null reference");
    }
}

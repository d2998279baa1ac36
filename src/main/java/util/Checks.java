/*
 * Forwards the message and the condition, in that order, to checks.Assert.hardAssert.
 */
package util;

public final class Checks {
    public static void verify(String message, boolean condition) {
        checks.Assert.hardAssert(message, condition);
    }
}

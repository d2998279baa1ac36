/*
 * Forwards check to Assert.hardAssert with the same message and condition.
 */
package checks;

public final class Assertions {
    public static void check(String message, boolean condition) {
        Assert.hardAssert(message, condition);
    }
}

/*
 * Compares two int-coded enum constants by plain equality.
 */
package util;

// Enum constants kept as numbers from 1.
public final class EnumValues {
    public static boolean equal(int value, int other) {
        return value == other;
    }
}

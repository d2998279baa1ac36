/*
 * Pairs an int value with an int kind.
 */
package app.core;

public final class IntPayload {
    public final int value;
    public final int kind;

    public IntPayload(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}

/*
 * A Producer that only carries the int kind it was created with.
 */
package app.core;

public final class BasicProducer implements Producer {
    public final int kind;

    public BasicProducer(int kind) {
        this.kind = kind;
    }
}

/*
 * A Serializer that only records the int type it was made for.
 */
package app.core;

public final class TypedSerializer implements Serializer {
    public final int type;

    public TypedSerializer(int type) {
        this.type = type;
    }
}

/*
 * Holds a key type and a primitive type, the same two classes that the PrimitiveKey record pairs.
 * PrimitiveRegistry maps such keys to constructors.
 */
package registry;

// Builds primitives of primitiveType from keys of keyType.
public class PrimitiveConstructor {
    public final Class<?> keyType;
    public final Class<?> primitiveType;

    public PrimitiveConstructor(Class<?> keyType, Class<?> primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }
}

/*
 * Record of a key type and a primitive type, so equality and hashing come from both classes.
 */
package registry;

public record PrimitiveKey(Class<?> keyType, Class<?> primitiveType) {
}

/*
 * Creates a Serializer for an int type.
 */
package app.core;

public interface SerializerFactory {
    Serializer create(int type);
}

/*
 * Marker type for serializers.
 */
package app.core;

public interface Serializer {
}

/*
 * Marker type for objects a ProducerFactory creates.
 */
package app.core;

public interface Producer {
}

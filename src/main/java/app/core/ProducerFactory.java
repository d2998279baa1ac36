/*
 * Creates a Producer for an int type.
 */
package app.core;

public interface ProducerFactory {
    Producer create(int type);
}

/*
 * Declares the one method that reports a wrapper's input primitive class.
 */
package primitives;

public interface PrimitiveWrapper {
    Class<?> getInputPrimitiveClass();
}

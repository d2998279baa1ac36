/*
 * A marker interface with no methods.
 */
package storage;

public interface Store {
}

/*
 * An empty final class with no state or behaviour of its own.
 */
package shared;

public final class QueryContext {
}

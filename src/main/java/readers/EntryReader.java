/*
 * Reads an order number and an enabled flag from an untyped entry.
 */
package readers;

public interface EntryReader {
    int getOrder(Object entry);

    boolean isEnabled(Object entry);
}

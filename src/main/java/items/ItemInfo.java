/*
 * Mutable holder of an int order and an enabled flag, with public fields and no checks.
 */
package items;

public final class ItemInfo {
    public int order;
    public boolean enabled;
}

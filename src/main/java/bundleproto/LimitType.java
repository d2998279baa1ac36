/*
 * Whether a bundled query limits to its first results or its last.
 */
package bundleproto;

public enum LimitType {
    FIRST,
    LAST
}

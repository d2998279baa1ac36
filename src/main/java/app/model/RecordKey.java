/*
 * Enum with a single key value.
 */
package app.model;

public enum RecordKey {
    DEFAULT
}

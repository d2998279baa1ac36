/*
 * Whether a drop decision keeps an event for sending or discards it.
 */
package app.core;

public enum DropMode {
    DO_NOT_DROP, DROP
}

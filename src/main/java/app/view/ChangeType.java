/*
 * Kinds of change that a ViewChange reports for a document.
 */
package app.view;

public enum ChangeType {
    ADDED,
    REMOVED,
    MODIFIED,
    METADATA
}

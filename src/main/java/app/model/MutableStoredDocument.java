/*
 * Document base whose DocumentKey is fixed at construction.
 */
package app.model;

import model.Document;
import model.DocumentKey;

// The keyed part of model.MutableDocument, which extends it.
public abstract class MutableStoredDocument implements Document {
    public final DocumentKey key;

    protected MutableStoredDocument(DocumentKey key) {
        this.key = key;
    }
}

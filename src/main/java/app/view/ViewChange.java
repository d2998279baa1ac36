/*
 * Pairs a document with the kind of change it went through.
 */
package app.view;

import model.Document;

public final class ViewChange {
    public final ChangeType type;
    public final Document document;

    public ViewChange(ChangeType type, Document document) {
        this.type = type;
        this.document = document;
    }
}

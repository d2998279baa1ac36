package core;

import model.Document;
import model.MutableDocument;
import model.ResourcePath;

public final class Query {
    public final ResourcePath path;

    public Query(ResourcePath path) {
        this.path = path;
    }

    public boolean matches(Document document) {
        MutableDocument found = (MutableDocument) document;
        return found.isFoundDocument() && found.key.getCollectionPath().equals(path);
    }
}

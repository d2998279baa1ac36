/*
 * Document state with a fixed kind and version, built only through the three factory methods, plus
 * a readTime that callers may change after creation.
 */
package model;

import app.model.MutableStoredDocument;

// A found document, a deleted one (NO_DOCUMENT), or an unknown one (INVALID).
public final class MutableDocument extends MutableStoredDocument {
    /**
     * Kind codes held in type; because the constructor is private, no other value can be set.
     */
    private static final int INVALID = 0, FOUND = 1, NO_DOCUMENT = 2;
    private final int type;
    public final SnapshotVersion version;
    /**
     * Stays SnapshotVersion.NONE until a caller assigns a read time.
     */
    public SnapshotVersion readTime = SnapshotVersion.NONE;

    private MutableDocument(DocumentKey key, int type, SnapshotVersion version) {
        super(key);
        this.type = type;
        this.version = version;
    }

    public static MutableDocument newInvalidDocument(DocumentKey key) {
        // An unknown document has no version, so it gets SnapshotVersion.NONE.
        return new MutableDocument(key, INVALID, SnapshotVersion.NONE);
    }

    public static MutableDocument newFoundDocument(DocumentKey key, SnapshotVersion version) {
        return new MutableDocument(key, FOUND, version);
    }

    public static MutableDocument newNoDocument(DocumentKey key, SnapshotVersion version) {
        return new MutableDocument(key, NO_DOCUMENT, version);
    }

    public boolean isValidDocument() {
        // True for both found and deleted documents; only INVALID gives false.
        return type != INVALID;
    }

    public boolean isFoundDocument() {
        return type == FOUND;
    }

    public boolean isNoDocument() {
        return type == NO_DOCUMENT;
    }

    public MutableDocument mutableCopy() {
        // The copy shares the same key and version objects and takes the read time current at
        // copying; later assignments to readTime on either object don't reach the other.
        MutableDocument copy = new MutableDocument(key, type, version);
        copy.readTime = readTime;
        return copy;
    }
}

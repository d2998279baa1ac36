/*
 * Identifies a document by its full ResourcePath, with ordering, equality and hashing all
 * delegated to that path.
 */
package model;

public final class DocumentKey implements Comparable<DocumentKey> {
    public final ResourcePath path;

    public DocumentKey(ResourcePath path) {
        this.path = path;
    }

    public ResourcePath getCollectionPath() {
        // Drops the last segment, so rooms/r1/messages/m1 gives rooms/r1/messages; an empty path
        // makes subList throw. The result shares the key's backing list.
        return new ResourcePath(path.segments.subList(0, path.segments.size() - 1));
    }

    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

/*
 * Offsets compare by readTime first and by DocumentKey only on a tie, so documents read at the
 * same time are ordered by path.
 */
package model;

// A place in the documents ordered by read time, then key.
public final class IndexOffset implements Comparable<IndexOffset> {
    private final SnapshotVersion readTime;
    private final DocumentKey key;

    public IndexOffset(SnapshotVersion readTime, DocumentKey key) {
        this.readTime = readTime;
        this.key = key;
    }

    public static IndexOffset fromDocument(Document document) {
        // Only MutableDocument is accepted; any other Document type throws ClassCastException. The
        // offset takes the document's readTime as it stands at this call.
        MutableDocument mutable = (MutableDocument) document;
        return new IndexOffset(mutable.readTime, mutable.key);
    }

    @Override
    public int compareTo(IndexOffset other) {
        int result = readTime.compareTo(other.readTime);
        return result != 0 ? result : key.compareTo(other.key);
    }
}

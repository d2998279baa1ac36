/*
 * Contract for recording collection paths and receiving batches of documents, keyed by
 * DocumentKey, to index.
 */
package local;

import collection.ImmutableSortedMap;
import model.*;

public interface IndexManager {
    void addToCollectionParentIndex(ResourcePath collectionPath);

    void updateIndexEntries(ImmutableSortedMap<DocumentKey, MutableDocument> documents);
}

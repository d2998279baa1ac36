/*
 * An IndexManager whose whole state is its two public collections, which callers read directly; it
 * stores what it receives and builds no further index.
 */
package local;

import collection.ImmutableSortedMap;
import java.util.*;
import model.*;

// Keeps the collection paths it is told of and the latest document given for each key.
public final class MemoryIndexManager implements IndexManager {
    public final Set<ResourcePath> collectionParents = new HashSet<>();
    public final Map<DocumentKey, MutableDocument> indexEntries = new HashMap<>();

    @Override
    public void addToCollectionParentIndex(ResourcePath collectionPath) {
        // A path added again is kept once, because paths compare equal by their segments.
        collectionParents.add(collectionPath);
    }

    @Override
    public void updateIndexEntries(ImmutableSortedMap<DocumentKey, MutableDocument> documents) {
        for (Map.Entry<DocumentKey, MutableDocument> entry : documents) {
            // A key already present is overwritten, so only the latest document per key stays; an
            // empty batch changes nothing.
            indexEntries.put(entry.getKey(), entry.getValue());
        }
    }
}

/*
 * Contract for a cache of MutableDocuments keyed by DocumentKey. It can add a document with its
 * read time, read one or many, read a collection group from an IndexOffset up to a limit, remove
 * keys, or match a query. setIndexManager supplies the IndexManager it uses.
 */
package local;

import core.Query;
import java.util.*;
import model.*;
import shared.QueryContext;

public interface RemoteDocumentCache {
    void setIndexManager(IndexManager indexManager);

    void add(MutableDocument document, SnapshotVersion readTime);

    MutableDocument get(DocumentKey key);

    HashMap<DocumentKey, MutableDocument> getAll(Iterable<DocumentKey> keys);

    Map<DocumentKey, MutableDocument> getAll(String collectionGroup, IndexOffset offset, int limit);

    void removeAll(ArrayList<DocumentKey> keys);

    HashMap<DocumentKey, MutableDocument> getDocumentsMatchingQuery(Query query, IndexOffset offset, Set<DocumentKey> mutatedKeys, QueryContext context);
}

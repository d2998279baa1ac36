package filter;

import database.FingerprintMode;
import snapshot.ChildKey;
import snapshot.Index;
import snapshot.IndexedNode;
import snapshot.Node;

public interface NodeFilter {
    IndexedNode updateChild(IndexedNode indexed, ChildKey key, Node newChild, FingerprintMode mode, ChildSource source, ChangeCollector changes);

    IndexedNode updateFullNode(IndexedNode oldSnap, IndexedNode newSnap, ChangeCollector changes);

    IndexedNode removeChild(IndexedNode indexed, Node priority);

    Index getIndex();

    NodeFilter getFilter();

    boolean isActive();
}

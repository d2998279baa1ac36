package events;

import snapshot.ChildKey;
import snapshot.IndexedNode;

public final class Change {
    // 1 removed, 2 added, 4 changed.
    public final int type;
    public final IndexedNode node;
    public final ChildKey key;
    public final ChildKey prevKey;
    public final IndexedNode oldNode;

    public Change(int type, IndexedNode node, ChildKey key, ChildKey prevKey, IndexedNode oldNode) {
        this.type = type;
        this.node = node;
        this.key = key;
        this.prevKey = prevKey;
        this.oldNode = oldNode;
    }
}

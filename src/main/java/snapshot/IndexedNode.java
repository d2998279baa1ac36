/*
 * Pairs a Node with the Index that orders its children and an optional prebuilt list of those
 * children.
 */
package snapshot;

import java.util.List;

public final class IndexedNode {
    public final Node node;
    public final Index index;
    // Children in index order, when built.
    public final List<NamedNode> childIndex;

    public IndexedNode(Node node, Index index, List<NamedNode> childIndex) {
        this.node = node;
        this.index = index;
        this.childIndex = childIndex;
    }

    public static IndexedNode from(Node node) {
        // Starts with key order and no child list.
        return new IndexedNode(node, Index.KEY, null);
    }

    public IndexedNode updateChild(ChildKey key, Node child) {
        // The old child list would not match the new node, so it is dropped rather than carried
        // over.
        return new IndexedNode(node.updateChild(key, child), index, null);
    }
}

/*
 * Immutable pair of a child key and the node stored under it. Node's iterator yields these pairs.
 */
package snapshot;

public final class NamedNode {
    public final ChildKey name;
    public final Node node;

    public NamedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}

/*
 * Names a child of a node. Keys sort by the plain String order of their names.
 */
package snapshot;

public final class ChildKey implements Comparable<ChildKey> {
    public final String name;

    public ChildKey(String name) {
        this.name = name;
    }

    // The key under which a node's priority is read and written.
    boolean isPriority() {
        // Node.getChild and Node.updateChild send this key to the priority slot instead of the
        // children map.
        return name.equals(".priority");
    }

    @Override
    public int compareTo(ChildKey other) {
        return name.compareTo(other.name);
    }
}

/*
 * Builds and edits the tree persistently. Every update copies the children map into a new Node and
 * leaves the old one untouched. getChild and updateChild send the priority key to a separate
 * priority slot, and all other keys go to the sorted children map. describe renders the tree as
 * text, and that text feeds both fingerprint and hashCode. equals instead compares value, children
 * and priority directly.
 */
package snapshot;

import database.FingerprintMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

// An immutable tree: a leaf value, or children sorted by key; either may carry a priority.
public final class Node implements Iterable<NamedNode> {
    /**
     * EMPTY has no value, no children and no priority. Leaf nodes share its empty map, so nothing
     * may ever write to that map.
     */
    public static final Node EMPTY = new Node(null, new TreeMap<>(), null);
    private final Object value;
    private final TreeMap<ChildKey, Node> children;
    private final Node priority;

    private Node(Object value, TreeMap<ChildKey, Node> children, Node priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    public static Node leaf(Object value) {
        // Reuses EMPTY's children map. updateChild copies the map before writing, so the shared
        // map stays empty.
        return new Node(value, EMPTY.children, null);
    }

    public boolean isLeaf() {
        // A null value means the node holds children or nothing. So leaf(null) builds a node that
        // reads as empty.
        return value != null;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public boolean hasChild(ChildKey key) {
        return children.containsKey(key);
    }

    public Node getChild(ChildKey key) {
        Node child = key.isPriority() ? priority : children.get(key);
        // A missing child and an absent priority both come back as EMPTY, never as null.
        return child == null ? EMPTY : child;
    }

    // A non-empty child turns a leaf into a node with children; removing the last child gives EMPTY.
    public Node updateChild(ChildKey key, Node child) {
        if (key.isPriority()) {
            return updatePriority(child);
        }
        // Removing a child from a leaf changes nothing and returns this same instance.
        if (isLeaf() && child.isEmpty()) {
            return this;
        }
        TreeMap<ChildKey, Node> map = new TreeMap<>(children);
        if (child.isEmpty()) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        // The result never keeps a leaf value, but it does keep the priority. Example: leaf 5
        // updated with child "a" = leaf 1 becomes a node with one child "a" and a null value.
        return map.isEmpty() ? EMPTY : new Node(null, map, priority);
    }

    public Node updatePriority(Node priority) {
        // An empty node takes no priority. An empty priority is stored as null, so getChild later
        // reports it as EMPTY.
        return isEmpty() ? this : new Node(value, children, priority.isEmpty() ? null : priority);
    }

    // SHA-1 of the tree's text, in Base64; VALUE_ONLY leaves priorities out.
    public String fingerprint(FingerprintMode mode) {
        try {
            // Digests the UTF-8 bytes of the text that describe builds for the same mode.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(describe(mode).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply SHA-1, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private String describe(FingerprintMode mode) {
        StringBuilder text = new StringBuilder();
        if (priority != null && mode == FingerprintMode.WITH_PRIORITY) {
            // The priority comes first and is described recursively with the same mode.
            text.append("priority:").append(priority.describe(mode)).append(':');
        }
        if (isLeaf()) {
            // Example: leaf Long 5 gives "Long:5", and a node whose child "a" holds that leaf
            // gives "(a:Long:5)".
            text.append(value.getClass().getSimpleName()).append(':').append(value);
        }
        // TreeMap iterates in key order, so the text does not depend on the order in which
        // children were added.
        for (Map.Entry<ChildKey, Node> child : children.entrySet()) {
            text.append('(').append(child.getKey().name).append(':').append(child.getValue().describe(mode)).append(')');
        }
        return text.toString();
    }

    @Override
    public Iterator<NamedNode> iterator() {
        // Yields each child as a new NamedNode in key order. A leaf yields nothing.
        return children.entrySet().stream().map(e -> new NamedNode(e.getKey(), e.getValue())).iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Node node && Objects.equals(value, node.value)
                && children.equals(node.children) && Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        // Rebuilds the full text, priorities included, by walking the whole tree on every call.
        return describe(FingerprintMode.WITH_PRIORITY).hashCode();
    }
}

/*
 * A database.Path built from a path string.
 */
package app.sync;

public final class NodePath extends database.Path {
    public NodePath(String path) {
        super(path);
    }
}

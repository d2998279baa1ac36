/*
 * Called with a path, the value there and an accumulator, and returns an object.
 */
package app.visit;

import app.sync.NodePath;

public interface NodeVisitor {
    Object visit(NodePath path, Object nodeValue, Object accumulator);
}

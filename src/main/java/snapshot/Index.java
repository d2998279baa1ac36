/*
 * KEY orders named nodes by their ChildKey, which compares names as strings.
 */
package snapshot;

import java.util.Comparator;

// Orders the children of a node.
public interface Index extends Comparator<NamedNode> {
    Index KEY = (a, b) -> a.name.compareTo(b.name);
}

/*
 * Pairs the path that changed with the node snapshot taken there.
 */
package app.event;

import app.sync.NodePath;
import snapshot.Node;

public final class SyncEvent {
    public final NodePath path;
    public final Node snapshot;

    public SyncEvent(NodePath path, Node snapshot) {
        this.path = path;
        this.snapshot = snapshot;
    }
}

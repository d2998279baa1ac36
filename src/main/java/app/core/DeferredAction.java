/*
 * Deferred runnable that validates a stored position and then calls `SessionController.update` for
 * its owner. It passes 1 for kind 0 and 2 for every other kind, together with the stored flag.
 */
package app.core;

public final class DeferredAction extends SafeRunnable {
    public final boolean flag;
    public final int kind;
    public final SessionController owner;
    public final int position;

    public DeferredAction(SessionController owner, int position, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Both branches check the position before updating, so an invalid position stops the
        // update.
        switch (this.kind) {
            case 0:
                com.google.crypto.tink.shaded.protobuf.z0_2.checkPosition(this.position);
                SessionController.update(this.owner, this.position, 1, this.flag);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.z0_2.checkPosition(this.position);
                SessionController.update(this.owner, this.position, 2, this.flag);
                return;
        }
    }
}
